/*
 * Plain mutable holder of string fields for one item in the search package, where every field
 * starts as an empty string rather than null, so readers need no null checks.
 */
package com.renrofen.sinology.ui.search.bean

class ItemShow {
    var substanceid: String = ""
    var contentType: String = ""
    var substancename: String = ""
    var substancecode: String = ""
    var firstLevelProgramType: String = ""
    var secondLevelProgramType: String = ""
    var firstLevelPanelID: String = ""
    var firstLevelPanelName: String = ""
    var secondLevelPanelID: String = ""
    var secondLevelPanelName: String = ""
    /**
     * The original_ fields form a separate set beside the unprefixed ones; nothing here copies
     * values between the two sets.
     */
    var original_substanceid: String = ""
    var original_contentType: String = ""
    var original_substancename: String = ""
    var original_firstLevelProgramType: String = ""

    var currentPageType: String = ""

    /**
     * 专题名称
     */
    var topicName: String = ""
    /**
     * 专题id
     */
    var topicID: String = ""
    /**
     * 专题位置
     */
    var topicPosition: String = ""
    var section_id: String = ""
    var scene_id: String = ""
    var exp_id: String = ""
    var strategy_id: String = ""
    var retrieve_id: String = ""
    var log_id: String = ""
    var module_sort: String = ""
    var weight: String = ""
}
