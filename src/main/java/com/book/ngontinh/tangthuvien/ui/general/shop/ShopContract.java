/*
 * Defines the two sides of the shop screen: the view receives item lists and purchase result
 * alerts, and the presenter loads items and starts a purchase for an item id.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

import android.content.Context;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.ItemShop;

import java.util.List;

public class ShopContract {
    public interface View extends BaseView {
        void setItems(List<ItemShop> items);

        void showAlertSuccess(String message);

        void showAlertFail(String message);

        void showAlert(CharSequence charSequence);

        Context getContext();
    }

    public interface Presenter extends BasePresenter {
        void getItems();

        void buyItem(int itemId, String token);
    }
}
