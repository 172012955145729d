/* Stand-in for the Umeng push SDK (not the real SDK): holds the tag result type. */
package com.umeng.message.common.inter;

public interface ITagManager {

    /** Result of a tag operation; the project reads none of its members. */
    class Result {

        public Result() {
        }
    }
}
