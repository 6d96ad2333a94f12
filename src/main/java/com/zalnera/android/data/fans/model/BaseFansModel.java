package com.zalnera.android.data.fans.model;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;

/**
 * One module of a fans page. The module name picks the view that shows it: "module_live",
 * "module_slide" or "module_subject". The live list plays the module whose view shows most.
 */
public class BaseFansModel extends BaseVisibilityVideoItem {

    private static final long serialVersionUID = 1L;

    public static final String MODULE_LIVE = "module_live";
    public static final String MODULE_SLIDE = "module_slide";
    public static final String MODULE_SUBJECT = "module_subject";

    protected String moduleName;
    /** The position of the module in its page. */
    public int index;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /** The view type of the module: 0 live, 1 slide, 2 subject, 3 any other. */
    public int getType() {
        if (MODULE_LIVE.equals(moduleName)) {
            return 0;
        } else if (MODULE_SLIDE.equals(moduleName)) {
            return 1;
        } else if (MODULE_SUBJECT.equals(moduleName)) {
            return 2;
        }
        return 3;
    }

    /** An item that opens a link: linktype says how ("web", "html5", "native"). */
    public static class BaseDataItem extends BaseModel {
        private static final long serialVersionUID = 1L;
        public String title;
        public String subtitle;
        public String image;
        public String linktype;
        public String linkurl;
    }
}
