/*
 * Maps an integer category position to a Cate constant that carries a Vietnamese display title and
 * the Mode used for that category. The int constants, each Cate's position and its ordinal all run
 * from 0 to 11 in the same order, so getCateByPosition, getPosition and getCount agree. For
 * example, getCateByPosition(4) returns CONVERT_HIENDAI, whose getMode() is Mode.CONVERT_HIENDAI,
 * and that Mode prints as "53".
 */
package com.book.ngontinh.tangthuvien.constants;

public class CateUtils {

    /**
     * These position values are the case labels in getCateByPosition, so they must stay
     * compile-time constants and equal the position argument of the Cate with the same name.
     */
    public static final int CONVERT_CODAI = 0;
    public static final int CONVERT_CHUNGDIEN = 1;
    public static final int CONVERT_DITHE = 2;
    public static final int CONVERT_DONGNHAN = 3;
    public static final int CONVERT_HIENDAI = 4;
    public static final int CONVERT_HUYENHUYEN = 5;
    public static final int CONVERT_NUTON = 6;
    public static final int CONVERT_TRUNGSINH = 7;
    public static final int CONVERT_VONGDU = 8;
    public static final int CONVERT_XUYENVIET = 9;
    public static final int CONVERT_TUONGLAI = 10;
    public static final int CONVERT_KHAC = 11;


    /**
     * Each constant pairs a title with its position and the Mode whose string form identifies the
     * category.
     */
    public enum Cate {
        CONVERT_CODAI("Cổ Đại", 0, Mode.CONVERT_CODAI),
        CONVERT_CHUNGDIEN("Chủng Điền", 1, Mode.CONVERT_CHUNGDIEN),
        CONVERT_DITHE("Dị Thế", 2, Mode.CONVERT_DITHE),
        CONVERT_DONGNHAN("Đồng Nhân", 3, Mode.CONVERT_DONGNHAN),
        CONVERT_HIENDAI("Hiện Đại", 4, Mode.CONVERT_HIENDAI),
        CONVERT_HUYENHUYEN("Huyền Huyễn", 5, Mode.CONVERT_HUYENHUYEN),
        CONVERT_NUTON("Nữ Tôn", 6, Mode.CONVERT_NUTON),
        CONVERT_TRUNGSINH("Trùng Sinh", 7, Mode.CONVERT_TRUNGSINH),
        CONVERT_VONGDU("Võng Du", 8, Mode.CONVERT_VONGDU),
        CONVERT_XUYENVIET("Xuyên Việt", 9, Mode.CONVERT_XUYENVIET),
        CONVERT_TUONGLAI("Tương Lai", 10, Mode.CONVERT_TUONGLAI),
        CONVERT_KHAC("Khác", 11, Mode.CONVERT_KHAC);


        private String title;
        private int position;
        private Mode mode;

        Cate(String title, int position, Mode mode) {
            this.title = title;
            this.position = position;
            this.mode = mode;
        }

        public String getTitle() {
            return title;
        }

        public int getPosition() {
            return position;
        }

        public Mode getMode() {
            return mode;
        }
    }

    /**
     * Positions 0 to 10 each return their own Cate. Every other value, including 11, negatives and
     * anything above 11, falls to the default and returns CONVERT_KHAC, so the method never
     * returns null.
     */
    public static Cate getCateByPosition(int position) {
        switch (position) {
            case CONVERT_CODAI:
                return Cate.CONVERT_CODAI;
            case CONVERT_CHUNGDIEN:
                return Cate.CONVERT_CHUNGDIEN;
            case CONVERT_DITHE:
                return Cate.CONVERT_DITHE;
            case CONVERT_DONGNHAN:
                return Cate.CONVERT_DONGNHAN;
            case CONVERT_HIENDAI:
                return Cate.CONVERT_HIENDAI;
            case CONVERT_HUYENHUYEN:
                return Cate.CONVERT_HUYENHUYEN;
            case CONVERT_NUTON:
                return Cate.CONVERT_NUTON;
            case CONVERT_TRUNGSINH:
                return Cate.CONVERT_TRUNGSINH;
            case CONVERT_VONGDU:
                return Cate.CONVERT_VONGDU;
            case CONVERT_XUYENVIET:
                return Cate.CONVERT_XUYENVIET;
            case CONVERT_TUONGLAI:
                return Cate.CONVERT_TUONGLAI;
            default:
                return Cate.CONVERT_KHAC;

        }
    }

    /**
     * This is a hard-coded count of the Cate constants, so adding a category means changing it
     * too.
     */
    public static int getCount() {
        return 12;
    }
}
