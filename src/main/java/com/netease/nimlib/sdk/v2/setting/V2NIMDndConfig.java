/*
 * Stores a do-not-disturb setting: whether it is on, whether details are shown, and a quiet period
 * given as start and end hour and minute. Instances come from the nested builder. builder() takes
 * the four time values up front, and the two flags come from chainable setters that default to
 * false. Building never rejects bad times; callers must check isValid(), which tests each field
 * against its range.
 */
package com.netease.nimlib.sdk.v2.setting;

/**
 * 免打扰配置
 */
public class V2NIMDndConfig {
    private static final int HOURS_IN_DAY = 24;
    private static final int MINUTES_IN_HOUR = 60;

    /**
     * 是否展示夜间免打扰设置的详细信息
     */
    private final boolean showDetail;

    /**
     * 是否已开启全局静音（指夜间静音的状态）
     */
    private final boolean dndOn;

    /**
     * 夜间静音时间中“起始时”值
     */
    private final int fromH;

    /**
     * 夜间静音时间中“起始分”值
     */
    private final int fromM;

    /**
     * 夜间静音时间中“结束时”值
     */
    private final int toH;

    /**
     * 夜间静音时间中“结束分”值
     */
    private final int toM;

    /**
     * This private no-arg constructor turns everything off and sets a 00:00 to 00:00 window, which
     * still passes isValid().
     */
    private V2NIMDndConfig() {
        this(false, false, 0, 0, 0, 0);
    }

    private V2NIMDndConfig(boolean showDetail, boolean dndOn, int fromH, int fromM, int toH, int toM) {
        this.showDetail = showDetail;
        this.dndOn = dndOn;
        this.fromH = fromH;
        this.fromM = fromM;
        this.toH = toH;
        this.toM = toM;
    }

    public int getFromH() {
        return fromH;
    }

    public int getFromM() {
        return fromM;
    }

    public int getToH() {
        return toH;
    }

    public int getToM() {
        return toM;
    }

    public boolean isDndOn() {
        return dndOn;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * 校验夜间免打扰时间的合理性
     *
     * @return 校验结果，true-合理，false-不合理
     */
    public boolean isValid() {
        // Each hour must be in 0..23 and each minute in 0..59. For example, fromH=22, fromM=0,
        // toH=7, toM=30 is valid, while toH=24 or fromM=60 fails. The start is never compared with
        // the end, so a window that crosses midnight, such as 22:00 to 07:30, is accepted.
        return this.fromH >= 0 && this.fromH < HOURS_IN_DAY &&
                this.fromM >= 0 && this.fromM < MINUTES_IN_HOUR &&
                this.toH >= 0 && this.toH < HOURS_IN_DAY &&
                this.toM >= 0 && this.toM < MINUTES_IN_HOUR;
    }

    @Override
    public String toString() {
        return "V2NIMDndConfig{" +
                "showDetail=" + showDetail +
                ", dndOn=" + dndOn +
                ", fromH=" + fromH +
                ", fromM=" + fromM +
                ", toH=" + toH +
                ", toM=" + toM +
                '}';
    }


    /**
     * {@link V2NIMDndConfig} 构造类
     */
    public static final class V2NIMDndConfigBuilder {
        private final int fromH;
        private final int fromM;
        private final int toH;
        private final int toM;
        /**
         * 是否展示夜间免打扰设置的详细信息
         */
        private boolean showDetail;
        /**
         * 是否已开启全局静音（指夜间静音的状态）
         */
        private boolean dndOn;

        /**
         * The times are final and fixed by builder(). showDetail and dndOn stay false unless
         * withShowDetail or withDndOn is called.
         */
        private V2NIMDndConfigBuilder(int fromH, int fromM, int toH, int toM) {
            this.fromH = fromH;
            this.fromM = fromM;
            this.toH = toH;
            this.toM = toM;
        }

        public static V2NIMDndConfigBuilder builder(int fromH, int fromM, int toH, int toM) {
            return new V2NIMDndConfigBuilder(fromH, fromM, toH, toM);
        }

        public V2NIMDndConfig build() {
            return new V2NIMDndConfig(showDetail, dndOn, fromH, fromM, toH, toM);
        }


        public V2NIMDndConfigBuilder withDndOn(boolean dndOn) {
            this.dndOn = dndOn;
            return this;
        }

        public V2NIMDndConfigBuilder withShowDetail(boolean showDetail) {
            this.showDetail = showDetail;
            return this;
        }
    }
}
