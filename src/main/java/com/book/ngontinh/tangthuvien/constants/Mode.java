/*
 * Lists the modes that a screen or menu entry can request, each carrying a string that toString
 * returns. Word modes carry readable names, while the convert and translate sub-modes carry
 * numeric strings. NULL carries null, so its toString returns null.
 */
package com.book.ngontinh.tangthuvien.constants;

public enum Mode {
    NEW("New"), HOTDAY("HotDay"), HOTWEEK("HotWeek"), HOTMONTH("HotMonth"), HOTYEAR("HotYear"), HOTALL("HotAll"),
    UPDATE("Update"), ALL("All"), CONVERT("Convert"), DICH("Dich"), COMMENT("Comment"), NOMINATED_DAY("NominatedDay"),
    NOMINATED_WEEK("NominatedWeek"), NOMINATED_MONTH("NominatedMonth"), NOMINATED_YEAR("NominatedYear"),
    NOMINATED_ALL("NominatedAll"),

    /*
    * Mode sub convert
     */
    CONVERT_CODAI("49"),
    CONVERT_CHUNGDIEN("50"),
    CONVERT_DITHE("51"),
    CONVERT_DONGNHAN("52"),
    CONVERT_HIENDAI("53"),
    CONVERT_HUYENHUYEN("54"),
    CONVERT_NUTON("55"),
    CONVERT_TRUNGSINH("56"),
    CONVERT_VONGDU("57"),
    CONVERT_XUYENVIET("58"),
    CONVERT_TUONGLAI("60"),
    CONVERT_KHAC("61"),

    /*
    * Mode sub translate
     */
    DICH_TIENHIEP("13"),
    DICH_HUYENHUYEN("14"),
    DICH_DOTHI("15"),
    DICH_KHOAHUYEN("16"),
    DICH_KYHUYEN("17"),
    DICH_VOHIEP("18"),
    DICH_LICHSU("19"),
    DICH_DONGNHAN("20"),
    DICH_QUANSU("21"),
    DICH_DUHI("22"),
    DICH_CANHKY("23"),
    DICH_LINHDI("24"),

    NGONTINH("Ngon_tinh"), NULL(null), FOLLOW("Follow"), RECENT_VIEW("RECENT_VIEW"),
    FEEDBACK("FEEDBACK"), INFO("INFO"),
    LIKE("Like"), COMMENTCOUNT("CommentCount"),;

    private String value;

    Mode(String val) {
        value = val;
    }

    /**
     * Callers get the stored value through toString, not name(). For example, CONVERT_HIENDAI
     * prints "53" and NGONTINH prints "Ngon_tinh".
     */
    @Override
    public String toString() {
        return value;
    }
}
