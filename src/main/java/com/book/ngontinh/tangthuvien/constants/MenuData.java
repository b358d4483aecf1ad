/*
 * Builds the navigation menu as a flat list of Menu entries: header rows are flagged true, and the
 * other entries carry either a Mode or a child list. getMenuInstance fills the shared static list
 * once and returns that same list afterwards. The three getChild methods build a fresh child list
 * on each call, and getMenuInstance uses them while it builds the parent entries. Every label is
 * read from string resources through the Context passed in.
 */
package com.book.ngontinh.tangthuvien.constants;

import android.content.Context;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuData {
    public enum MenuMode {
        STORY_FOLLOW, STORY_RECENT, NONE
    }

    /**
     * This is the shared cache for the top-level menu. It starts empty, the first getMenuInstance
     * call fills it, and every caller receives this same list object.
     */
    public static List<Menu> mMenu = new ArrayList<Menu>();

    public static List<Menu> getMenuInstance(Context context) {
        // The build runs only while the list is empty. String resources are therefore resolved
        // from the Context of the first call, and later calls return the cached entries unchanged,
        // whatever Context they pass.
        if (mMenu.size() == 0) {
            /*
            * Section titles
             */
            Menu mMenuTitle1 = new Menu(context.getString(R.string.menu_functional), null, Mode.NULL, true);
            Menu mMenuTitle2 = new Menu(context.getString(R.string.menu_category), null, Mode.NULL, true);
            Menu mMenuTitle3 = new Menu(context.getString(R.string.menu_info), null, Mode.NULL, true);

            /*
            * Items
             */
            Menu mMenuNew = new Menu(context.getString(R.string.menu_news), null, Mode.NEW, false);
            // Item rows pass false for the header flag. A null child list means the entry stands
            // alone with its own Mode.
            Menu mMenuAll = new Menu(context.getString(R.string.menu_update), null, Mode.UPDATE, false);
            Menu mMenuFollow = new Menu(context.getString(R.string.menu_follow), null, Mode.FOLLOW, false);
            // The viewed, convert and translate entries carry child lists with Mode.NULL, while
            // each of their children carries a concrete Mode.
            Menu mMenuView = new Menu(context.getString(R.string.menu_viewed), getChildViewed(context), Mode.NULL, false);
            Menu mMenuRecentView = new Menu(context.getString(R.string.menu_recent_view), null, Mode.RECENT_VIEW, false);
            Menu mMenuComment = new Menu(context.getString(R.string.menu_comment), null, Mode.COMMENT, false);
            Menu mMenuConvert = new Menu(context.getString(R.string.menu_convert), getChildConvert(context), Mode.NULL, false);
            Menu mMenuTranslate = new Menu(context.getString(R.string.menu_translate), getChildTranslate(context), Mode.NULL, false);
            Menu mMenuNgonTinh = new Menu(context.getString(R.string.menu_ngontinh), null, Mode.NGONTINH, false);
            Menu mMenuFollowSetting = new Menu(context.getString(R.string.menu_setting), null, Mode.FEEDBACK, false);
            Menu mMenuFeedBack = new Menu(context.getString(R.string.menu_feedback), null, Mode.FEEDBACK, false);
            Menu mMenuAuthor = new Menu(context.getString(R.string.menu_author), null, Mode.INFO, false);
            // Insertion order sets display order: the functional header with six items, then the
            // category header with convert, translate and ngontinh, then the info header with
            // three items. That makes 15 entries in all, and the header rows sit at indexes 0, 7
            // and 11.
            mMenu.add(mMenuTitle1);
            mMenu.add(mMenuNew);
            mMenu.add(mMenuAll);
            mMenu.add(mMenuView);
            mMenu.add(mMenuFollow);
            mMenu.add(mMenuRecentView);
            mMenu.add(mMenuComment);
            mMenu.add(mMenuTitle2);
            mMenu.add(mMenuConvert);
            mMenu.add(mMenuTranslate);
            mMenu.add(mMenuNgonTinh);
            mMenu.add(mMenuTitle3);
            mMenu.add(mMenuFollowSetting);
            mMenu.add(mMenuFeedBack);
            mMenu.add(mMenuAuthor);
        }
        return mMenu;
    }

    /**
     * Returns a new three-item list on each call, ordered all-time, month and year, with Modes
     * HOTALL, HOTMONTH and HOTYEAR. None of these entries has children.
     */
    public static List<Menu> getChildViewed(Context context) {
        List<Menu> mMenuChild = new ArrayList<>();
        Menu mMenuViewAll = new Menu(context.getString(R.string.menu_hotall), null, Mode.HOTALL, false);
        Menu mMenuViewMonth = new Menu(context.getString(R.string.menu_hotmonth), null, Mode.HOTMONTH, false);
        Menu mMenuViewYear = new Menu(context.getString(R.string.menu_hotyear), null, Mode.HOTYEAR, false);
        mMenuChild.add(mMenuViewAll);
        mMenuChild.add(mMenuViewMonth);
        mMenuChild.add(mMenuViewYear);
        return mMenuChild;
    }

    /**
     * Returns a new 13-item list whose first entry uses Mode.CONVERT; the rest use the CONVERT_
     * sub-modes that Cate also references. The labels and their order match getChildTranslate.
     */
    public static List<Menu> getChildConvert(Context context) {
        List<Menu> mMenuChild = new ArrayList<>();
        Menu mMenuConvertAll = new Menu(context.getString(R.string.menu_all), null, Mode.CONVERT, false);
        Menu mMenuTienHiep = new Menu(context.getString(R.string.menu_tienhiep), null, Mode.CONVERT_CODAI, false);
        Menu mMenuHuyenHuyen = new Menu(context.getString(R.string.menu_huyenhuyen), null, Mode.CONVERT_HUYENHUYEN, false);
        Menu mMenuDoThi = new Menu(context.getString(R.string.menu_dothi), null, Mode.CONVERT_HIENDAI, false);
        Menu mMenuKhoaHuyen = new Menu(context.getString(R.string.menu_khoahuyen), null, Mode.CONVERT_CODAI, false);
        Menu mMenuKyHuyen = new Menu(context.getString(R.string.menu_kyhuyen), null, Mode.CONVERT_CODAI, false);
        Menu mMenuVoHiep = new Menu(context.getString(R.string.menu_vohiep), null, Mode.CONVERT_CODAI, false);
        Menu mMenuLichSu = new Menu(context.getString(R.string.menu_lichsu), null, Mode.CONVERT_CODAI, false);
        Menu mMenuDongNhan = new Menu(context.getString(R.string.menu_dongnhan), null, Mode.CONVERT_DONGNHAN, false);
        Menu mMenuQuanSu = new Menu(context.getString(R.string.menu_quansu), null, Mode.CONVERT_CODAI, false);
        Menu mMenuDuHi = new Menu(context.getString(R.string.menu_duhi), null, Mode.CONVERT_CODAI, false);
        Menu mMenuCanhKy = new Menu(context.getString(R.string.menu_canhky), null, Mode.CONVERT_CODAI, false);
        Menu mMenuLinhDi = new Menu(context.getString(R.string.menu_linhdi), null, Mode.CONVERT_CODAI, false);

        mMenuChild.add(mMenuConvertAll);
        mMenuChild.add(mMenuTienHiep);
        mMenuChild.add(mMenuHuyenHuyen);
        mMenuChild.add(mMenuDoThi);
        mMenuChild.add(mMenuKhoaHuyen);
        mMenuChild.add(mMenuKyHuyen);
        mMenuChild.add(mMenuVoHiep);
        mMenuChild.add(mMenuLichSu);
        mMenuChild.add(mMenuDongNhan);
        mMenuChild.add(mMenuQuanSu);
        mMenuChild.add(mMenuDuHi);
        mMenuChild.add(mMenuCanhKy);
        mMenuChild.add(mMenuLinhDi);
        return mMenuChild;
    }

    /**
     * Uses the same 13 labels in the same order as getChildConvert, but the first entry uses
     * Mode.DICH and each other label has its own DICH_ sub-mode, in the order those sub-modes are
     * declared in Mode.
     */
    public static List<Menu> getChildTranslate(Context context) {
        List<Menu> mMenuChild = new ArrayList<>();
        Menu mMenuTranslateAll = new Menu(context.getString(R.string.menu_all), null, Mode.DICH, false);
        Menu mMenuTienHiep = new Menu(context.getString(R.string.menu_tienhiep), null, Mode.DICH_TIENHIEP, false);
        Menu mMenuHuyenHuyen = new Menu(context.getString(R.string.menu_huyenhuyen), null, Mode.DICH_HUYENHUYEN, false);
        Menu mMenuDoThi = new Menu(context.getString(R.string.menu_dothi), null, Mode.DICH_DOTHI, false);
        Menu mMenuKhoaHuyen = new Menu(context.getString(R.string.menu_khoahuyen), null, Mode.DICH_KHOAHUYEN, false);
        Menu mMenuKyHuyen = new Menu(context.getString(R.string.menu_kyhuyen), null, Mode.DICH_KYHUYEN, false);
        Menu mMenuVoHiep = new Menu(context.getString(R.string.menu_vohiep), null, Mode.DICH_VOHIEP, false);
        Menu mMenuLichSu = new Menu(context.getString(R.string.menu_lichsu), null, Mode.DICH_LICHSU, false);
        Menu mMenuDongNhan = new Menu(context.getString(R.string.menu_dongnhan), null, Mode.DICH_DONGNHAN, false);
        Menu mMenuQuanSu = new Menu(context.getString(R.string.menu_quansu), null, Mode.DICH_QUANSU, false);
        Menu mMenuDuHi = new Menu(context.getString(R.string.menu_duhi), null, Mode.DICH_DUHI, false);
        Menu mMenuCanhKy = new Menu(context.getString(R.string.menu_canhky), null, Mode.DICH_CANHKY, false);
        Menu mMenuLinhDi = new Menu(context.getString(R.string.menu_linhdi), null, Mode.DICH_LINHDI, false);

        mMenuChild.add(mMenuTranslateAll);
        mMenuChild.add(mMenuTienHiep);
        mMenuChild.add(mMenuHuyenHuyen);
        mMenuChild.add(mMenuDoThi);
        mMenuChild.add(mMenuKhoaHuyen);
        mMenuChild.add(mMenuKyHuyen);
        mMenuChild.add(mMenuVoHiep);
        mMenuChild.add(mMenuLichSu);
        mMenuChild.add(mMenuDongNhan);
        mMenuChild.add(mMenuQuanSu);
        mMenuChild.add(mMenuDuHi);
        mMenuChild.add(mMenuCanhKy);
        mMenuChild.add(mMenuLinhDi);
        return mMenuChild;
    }
}
