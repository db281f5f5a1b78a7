/*
 * Header holder for EvaluHeaderItem that passes its context and view to ViewHolderBase. Its
 * bindViewHolder writes nothing to any view.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.content.Context;
import android.view.View;

import com.dorrivio.common.easyadapter.ViewHolderBase;

public class ViewHolderEvaluHeader extends ViewHolderBase<EvaluHeaderItem> {

    public ViewHolderEvaluHeader(Context context, View viewItem) {
        super(context, viewItem);

    }

    @Override
    public void bindViewHolder(EvaluHeaderItem item) {
    }
}
