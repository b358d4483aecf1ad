/*
 * Maps a ranking position to a Rank constant holding its Vietnamese title, its position and the
 * Mode requested for that ranking. The int constants and each Rank's position run from 0 to 4 in
 * declaration order, matching getCount.
 */
package com.book.ngontinh.tangthuvien.constants;

public class RankUtils {
    public static final int RANK_VIEW = 0;
    public static final int RANK_VOTED = 1;
    public static final int RANK_LIKE = 2;
    public static final int RANK_FOLLOW = 3;
    public static final int RANK_COMMENT_COUNT = 4;


    public enum Rank {
        RANK_VIEW("Top xem nhiều", 0, Mode.HOTMONTH),
        RANK_VOTED("Top đề cử", 1, Mode.NOMINATED_MONTH),
        RANK_LIKE("Top yêu thích", 2, Mode.LIKE),
        RANK_FOLLOW("Top theo dõi", 3, Mode.FOLLOW),
        RANK_COMMENT_COUNT("Top bình luận", 4, Mode.COMMENTCOUNT);


        private String title;
        private int position;
        private Mode mode;

        Rank(String title, int position, Mode mode) {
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
     * Positions 0 to 4 each return their own Rank; the cases are checked in a different order from
     * the declarations, which does not change the result. Any other value returns
     * RANK_COMMENT_COUNT, the same as position 4, so null is never returned.
     */
    public static Rank getRankByPosition(int position) {
        switch (position) {
            case RANK_VIEW:
                return Rank.RANK_VIEW;
            case RANK_VOTED:
                return Rank.RANK_VOTED;
            case RANK_COMMENT_COUNT:
                return Rank.RANK_COMMENT_COUNT;
            case RANK_LIKE:
                return Rank.RANK_LIKE;
            case RANK_FOLLOW:
                return Rank.RANK_FOLLOW;
            default:
                return Rank.RANK_COMMENT_COUNT;

        }
    }

    /**
     * This count equals the number of Rank constants and changes only by hand.
     */
    public static int getCount() {
        return 5;
    }
}
