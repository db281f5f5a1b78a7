/*
 * One product entry in the home list, paired with ViewHolderGood in EasyAdapterHelper, together
 * with the cart callback and animation helper that its row uses.
 */
package com.ralsavo.customer.feature.home.item;

import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.RespStoreGood;

public class ItemGood {

    /**
     * Set only by the five-argument constructor; the other two constructors leave it at 0.
     */
    public int type;
    public RespStoreGood goods;
    public int postion;
    public OnCartNumChangeListener mOnCartNumChangeListener;
    public ShopCartAnimHelper mAnimHelper;

    public ItemGood(RespStoreGood goods, int postion, OnCartNumChangeListener listener, ShopCartAnimHelper animHelper, int type) {
        this.goods = goods;
        this.postion = postion;
        this.mOnCartNumChangeListener = listener;
        this.mAnimHelper = animHelper;
        this.type = type;
    }

    /**
     * Leaves the listener and animation helper null and type 0, so the row gets no cart callback
     * or animation helper.
     */
    public ItemGood(RespStoreGood goods, int postion) {
        this.goods = goods;
        this.postion = postion;
    }

    /**
     * Leaves every field at its default, with goods null and postion 0.
     */
    public ItemGood() {
    }
}
