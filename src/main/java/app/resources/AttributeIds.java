/*
 * Holds three fixed tables of integer attribute identifiers as public static arrays. The class is
 * abstract, so it cannot be instantiated and only carries the tables. The references are final but
 * the elements can still be written, so a write by any code changes the value for every reader.
 */
package app.resources;

public abstract class AttributeIds {
    /**
     * Thirty-two consecutive identifiers, each exactly one greater than the one before it.
     */
    public static final int[] attrIdsFirst = new int[]{
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969006,
            2130969007,
            2130969008,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013
    };

    /**
     * Ten identifiers in ascending order, with uneven gaps between neighbours.
     */
    public static final int[] attrIdsSecond = new int[]{
            2130968781,
            2130969015,
            2130969093,
            2130969207,
            2130969212,
            2130969487,
            2130969505,
            2130969585,
            2130969785,
            2130969786
    };

    /**
     * Nineteen consecutive identifiers, from the first value to the last in steps of one.
     */
    public static final int[] attrIdsThird = new int[]{
            2130969763,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969771,
            2130969772,
            2130969773,
            2130969774,
            2130969775,
            2130969776,
            2130969777,
            2130969778,
            2130969779,
            2130969780,
            2130969781
    };
}
