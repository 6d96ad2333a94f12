/*
 * Holds one recommended topic: its info, the parsed item list and the requestUUID of the page it
 * came from. The type is kept as an int code, set directly or from the response's type word.
 */
package com.zalnera.android.data.personalrecom;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;

import java.util.List;

public class RecommendTopicItem extends BaseModel {
    public long topicId;
    public String topicName;
    public int rank;
    public String order;
    private int type;
    public String requestUUID;
    
    /** 推荐模块 */
    public Module module;
    
    /** 推荐内容列表 */
    public List<RecommendItem> recItemList;

    public static final int TYPE_LONG = 0;
    public static final int TYPE_SHORT = 1;
    public static final int TYPE_COVER = 2;
    /**
     * Equals the number of type codes above, 0 through 2.
     */
    public static final int TYPE_COUNT = 3;

    public int getType(){
        return type;
    }
    
    public void setType(int type){
        this.type = type;
    }
    
    public void setType(String type){
        // Matching ignores case; null, an empty string or an unknown word falls back to
        // TYPE_SHORT, e.g. "COVER" gives 2 and "movie" gives 1.
        if ("short".equalsIgnoreCase(type)) {
            this.type = TYPE_SHORT;
        } else if ("long".equalsIgnoreCase(type)) {
            this.type = TYPE_LONG;
        } else if ("cover".equalsIgnoreCase(type)) {
            this.type = TYPE_COVER;
        } else {
            this.type = TYPE_SHORT;
        }
    }

    @Override
    public String toString() {
        return null;
    }
}
