/*
 * Captures CMSResultModel as a Gson target type for parseCmsModel.
 */
package com.zalnera.androidphone.ui.cms.data;

import com.google.gson.reflect.TypeToken;
import com.zalnera.androidphone.ui.cms.model.CMSResultModel;

final class CmsResultTypeToken extends TypeToken<CMSResultModel> {
}
