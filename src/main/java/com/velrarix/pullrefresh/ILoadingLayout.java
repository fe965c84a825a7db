package com.velrarix.pullrefresh;

public interface ILoadingLayout {

    /**
     * These are the states a loading view moves through. LOADING is deprecated, which leaves
     * REFRESHING for a refresh started by a pull.
     */
    public enum State {
        /**
         * Initial state
         */
        NONE,
        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET,

        /**
         * When the UI is in a state which means that user is currently dragging
         * the Widget.
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in a state which means that the user has dragged the
         * Widget far enough for it to trigger a refresh, but yet has not
         * release it.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,

        /**
         * The UI is currently refreshing, caused by something outside of the
         * Pull-to-Refresh gesture.
         */
        @Deprecated
        LOADING,

        /**
         * when no more data
         */
        NO_MORE_DATA;
    }


    void onPull(float value);


    /**
     * Passing NO_MORE_DATA marks that there is nothing further to load, as the enum's own comment
     * says.
     */
    void setState(State state);

    State getState();

    int getContentSize();
}
