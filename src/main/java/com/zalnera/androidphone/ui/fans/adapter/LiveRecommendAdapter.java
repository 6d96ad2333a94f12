/*
 * Builds mixed rows for a recommendation list. Each model's module name picks a view from
 * ModelViewFactory, and the model's type is the view type ListView uses for recycling. Live models
 * are bound through LiveModelView with a flag that is true when no live model follows; other
 * models get setData. The presenter is handed to LiveModelView instances only when they are
 * created, so setProducerHandler must be called before rows are first built.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.StarInfoPresenter;
import com.zalnera.androidphone.ui.fans.views.BaseFansModelView;
import com.zalnera.androidphone.ui.fans.views.LiveModelView;
import com.zalnera.androidphone.ui.fans.views.ModelViewFactory;

public class LiveRecommendAdapter extends BaseLiveAdapter<BaseFansModel> {

    private StarInfoPresenter producerHandler;
    private int viewFrom;

    public LiveRecommendAdapter(Context context, int viewFrom) {
        super(context);
        this.viewFrom = viewFrom;
    }

    public void setProducerHandler(StarInfoPresenter producerHandler) {
        this.producerHandler = producerHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes the list directly, unlike getItem; a null entry maps to type 0.
        BaseFansModel model = getItems().get(position);
        return model != null ? model.getType() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseFansModel currModel = getItems().get(position);
        BaseFansModel nextModel = null;
        if (position + 1 < getItems().size()) {
            nextModel = getItems().get(position + 1);
        }
        if (currModel != null) {
            if (convertView == null) {
                convertView = ModelViewFactory.create(context, currModel.getModuleName());
                if(convertView != null && convertView instanceof LiveModelView){
                    ((LiveModelView)convertView).setProducerHandler(producerHandler);
                }
            }
            BaseFansModelView fv = (BaseFansModelView) convertView;
            fv.setViewFrom(viewFrom);
            if (currModel instanceof LiveModel) {
                // The last argument is false only when the next item is also live. It is true for
                // the final item, or for a live row just before a different kind of item.
                if (nextModel instanceof LiveModel && nextModel != null) {
                    ((LiveModelView) fv).bindModel(currModel, this, position, false);
                } else {
                    ((LiveModelView) fv).bindModel(currModel, this, position, true);
                }
            } else {
                fv.setData(currModel);
            }

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at four, so each getType() value has to lie between 0 and 3 for ListView recycling
        // to work.
        return 4;
    }
}
