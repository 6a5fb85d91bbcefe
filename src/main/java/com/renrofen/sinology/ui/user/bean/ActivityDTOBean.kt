package com.renrofen.sinology.ui.user.bean

/**
 * The order's activity part. No caller sets or reads a member, so it stays null in OrderReq.
 */
class ActivityDTOBean
