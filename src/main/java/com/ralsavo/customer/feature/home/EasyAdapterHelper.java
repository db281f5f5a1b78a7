/*
 * Registers, with the shared default ViewHolderBuilder, which view holder class goes with each
 * home-screen item class, so that a list of mixed item objects can be shown by one adapter. Every
 * pairing is made inside the constructor, so the mappings exist only after an instance has been
 * created, normally through getInstance. After that, an item such as an ItemFooter in the list is
 * paired with ViewHolderFooter.
 */
package com.ralsavo.customer.feature.home;

import com.ralsavo.customer.feature.home.item.InfoHeader;
import com.ralsavo.customer.feature.home.item.ItemFooter;
import com.ralsavo.customer.feature.home.item.ItemFuncNav;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.home.item.ItemSegGoods;
import com.ralsavo.customer.feature.home.item.ItemSegTitle;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderBannerAnnoNav;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderComfortLife;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderFooter;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderFuncNav;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderGood;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderProprietary;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderSegmentGoods;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderSegmentTitle;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.ComfortLife;
import com.dorrivio.common.models.ExclusiveRecommend;

public class EasyAdapterHelper {

    /**
     * Lazily created single instance; building it is what registers the mappings.
     */
    private static EasyAdapterHelper instance = null;

    /**
     * Each call passes one item class and its view holder class to the same default builder. The
     * item classes come both from this app and from the common models package.
     */
    public EasyAdapterHelper() {
        super();

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(InfoHeader.class, ViewHolderBannerAnnoNav.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ItemFuncNav.class, ViewHolderFuncNav.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ExclusiveRecommend.class, ViewHolderProprietary.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ComfortLife.class, ViewHolderComfortLife.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ItemSegTitle.class, ViewHolderSegmentTitle.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ItemSegGoods.class, ViewHolderSegmentGoods.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder()
                .putItemViewHolderRelation(ItemFooter.class, ViewHolderFooter.class);

        ViewHolderBuilder.getDefaultViewHolderBuilder().
                putItemViewHolderRelation(ItemGood.class, ViewHolderGood.class);

    }

    /**
     * Builds the helper on the first call and returns the same object afterwards. Calling it once
     * before the home list is bound is enough to register all eight pairings.
     */
    public static EasyAdapterHelper getInstance() {

        if (instance == null) {
            instance = new EasyAdapterHelper();
        }
        return instance;
    }
}
