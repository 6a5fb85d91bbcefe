/*
 * Lists, per tracked event, the property keys whose values are sent, built by concatenating
 * private key groups that several events share. Each plus creates a new array, and keys keep the
 * order of concatenation.
 */
package app.tracking

/**
 * The properties each event sends (SensorLib.trackParams), as the pages, the players and the
 * search screens set them. A key that no page holds is sent as "".
 */
object TrackParams {

    /**
     * PANEL, TOPIC, CONTENT and ORIGINAL must stay above every array that uses them: object
     * properties initialize in declaration order, and a group used before its line would still be
     * null and fail the class initialization.
     */
    private val PANEL = arrayOf("firstLevelPanelID", "firstLevelPanelName", "specialSubjectID", "specialSubjectName")

    private val TOPIC = arrayOf(
        "topicName", "topicID", "masterplateid", "topicPosition", "recommendPosition",
        "scene_id", "exp_id", "strategy_id", "retrieve_id", "log_id"
    )

    private val CONTENT = arrayOf(
        "currentPageType", "substanceid", "substancename", "contentType", "actiontype",
        "firstLevelProgramType", "secondLevelProgramType"
    )

    private val ORIGINAL = arrayOf(
        "original_substanceid", "original_substancename", "original_contentType",
        "original_firstLevelProgramType", "original_secondLevelProgramType"
    )

    /** Set by the player proxy on play, plus the page keys the recorder tracks. */
    private val PLAYER = arrayOf(
        "contentType", "contentType1", "cpID", "cpName", "programSetID", "programSetName",
        "firstLevelProgramType", "secondLevelProgramType", "copyRightSource", "playType", "isFree",
        "vipFlag", "relateProduct", "isTrial", "playid", "playSource"
    ) + PANEL + TOPIC

    /**
     * Built from four page keys, then ORIGINAL and PANEL, for 4 + 5 + 4 = 13 keys.
     */
    val PAGE_VIEW = arrayOf(
        "currentPageType", "contentType", "firstLevelProgramType", "secondLevelProgramType"
    ) + ORIGINAL + PANEL

    val CONTENT_CLICK_PARAMS = CONTENT + arrayOf("ClickType", "buttonName") + ORIGINAL + PANEL + TOPIC

    val CONTENT_VIEW_PARAMS = CONTENT + PANEL + TOPIC

    /**
     * These four events share the very same PLAYER array, so writing into one of them changes all
     * four.
     */
    val EVENT_PLAY_MAP = PLAYER
    val EVENT_PLAY_TRUE_MAP = PLAYER
    val EVENT_PAUSE_MAP = PLAYER
    val EVENT_PLAY_CONTINUE_MAP = PLAYER
    /**
     * PLAYER holds 16 keys plus PANEL's 4 and TOPIC's 10, so this array has 31 keys and the
     * fast-forward and rewind ones 32.
     */
    val EVENT_STOP_MAP = PLAYER + "playLengths"
    val EVENT_FAST_FORWARD_MAP = PLAYER + arrayOf("fromProgressBarTime", "toProgressBarTime")
    val EVENT_REWIND_MAP = PLAYER + arrayOf("fromProgressBarTime", "toProgressBarTime")
    val EVENT_PLAY_HEARTBEAT_MAP = PLAYER + "playLengths"

    val SEARCH_RESULT = arrayOf("currentPageType", "keyWord", "keyboardtype", "searchWay")
    /**
     * Equal contents to SEARCH_RESULT but a separate array, so either may change alone.
     */
    val SEARCH_KEYWORD_INPUT = arrayOf("currentPageType", "keyWord", "keyboardtype", "searchWay")
    val ASSOCIATION_WORD_SEARCH = arrayOf(
        "currentPageType", "keyWord", "keyboardtype", "associationWord", "associationWord_module_sort"
    )
    val SEARCH_RESULT_CLICK = arrayOf(
        "currentPageType", "keyWord", "keyboardtype", "substanceid", "substancename", "contentType", "module_sort"
    )

    /** Sent from the launcher page, which sets nothing: the super properties carry is_start1. */
    val APP_ORIGIN_MAP = arrayOf<String>()

    /** The privacy dialog reports its view with no properties and its clicks with two. */
    val AUTHORE_VIEW_MAP = arrayOf<String>()
    val AUTHORE_CLICK_MAP = arrayOf("ClickType", "substancename")
}
