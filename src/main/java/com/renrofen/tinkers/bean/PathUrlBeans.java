/*
 * There are getters only, so the fields can be filled only by reflection, for example by a JSON
 * library writing private fields. Both numbers are boxed, so a missing key leaves null rather than
 * 0.
 */
package com.renrofen.tinkers.bean;

/**
 * Answer of the hot-fix service: code 1 is a valid answer; result.state 1 means a patch at
 * result.url, 2 means the installed patch is to be cleaned.
 */
public class PathUrlBeans {
    /**
     * Null when the answer has no code; unboxing it directly would throw NullPointerException.
     */
    private Integer code;
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the answer has no result state.
         */
        private Integer state;
        private String url;

        public Integer getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }
    }
}
