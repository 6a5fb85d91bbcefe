/*
 * Gives typed access to the activity_user_settings screen: a title image, a
 * CenterAlignVerticalScrollView, seven UserSettingsItemView entries and a privacy subtitle
 * TextView. Both inflate overloads build the view tree and always go through bind. bind finds each
 * child by ID and, only when all ten are present, hands them to the private constructor, which
 * stores them in final fields. Nothing here sets text, listeners or state on the views; the fields
 * only expose them to the caller.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.user.widget.CenterAlignVerticalScrollView;
import com.renrofen.sinology.ui.user.widget.UserSettingsItemView;

public final class ActivityUserSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsTitle;

  /**
   * The scroll view and the seven items are each looked up from the same root, and findViewById
   * searches the whole subtree, so the items need not be direct children of the root.
   */
  @NonNull
  public final CenterAlignVerticalScrollView scrollSettingItems;

  @NonNull
  public final UserSettingsItemView settingsItemActivity;

  @NonNull
  public final UserSettingsItemView settingsItemAd;

  @NonNull
  public final UserSettingsItemView settingsItemCancelAccount;

  @NonNull
  public final UserSettingsItemView settingsItemCancelAuth;

  @NonNull
  public final UserSettingsItemView settingsItemMsg;

  @NonNull
  public final UserSettingsItemView settingsItemPlayerType;

  @NonNull
  public final UserSettingsItemView settingsItemRecommend;

  @NonNull
  public final TextView tvSubTitlePrivacy;

  private ActivityUserSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsTitle,
      @NonNull CenterAlignVerticalScrollView scrollSettingItems,
      @NonNull UserSettingsItemView settingsItemActivity,
      @NonNull UserSettingsItemView settingsItemAd,
      @NonNull UserSettingsItemView settingsItemCancelAccount,
      @NonNull UserSettingsItemView settingsItemCancelAuth,
      @NonNull UserSettingsItemView settingsItemMsg,
      @NonNull UserSettingsItemView settingsItemPlayerType,
      @NonNull UserSettingsItemView settingsItemRecommend,
      @NonNull TextView tvSubTitlePrivacy) {
    this.rootView = rootView;
    this.ivSettingsTitle = ivSettingsTitle;
    this.scrollSettingItems = scrollSettingItems;
    this.settingsItemActivity = settingsItemActivity;
    this.settingsItemAd = settingsItemAd;
    this.settingsItemCancelAccount = settingsItemCancelAccount;
    this.settingsItemCancelAuth = settingsItemCancelAuth;
    this.settingsItemMsg = settingsItemMsg;
    this.settingsItemPlayerType = settingsItemPlayerType;
    this.settingsItemRecommend = settingsItemRecommend;
    this.tvSubTitlePrivacy = tvSubTitlePrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching, when
    // asked for, is done separately.
    View root = inflater.inflate(R.layout.activity_user_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if a tree lacks both iv_settings_title and
      // tv_sub_title_privacy, only iv_settings_title appears in the exception.
      id = R.id.iv_settings_title;
      ImageView ivSettingsTitle = rootView.findViewById(id);
      if (ivSettingsTitle == null) {
        break missingId;
      }

      id = R.id.scroll_setting_items;
      CenterAlignVerticalScrollView scrollSettingItems = rootView.findViewById(id);
      if (scrollSettingItems == null) {
        break missingId;
      }

      id = R.id.settings_item_activity;
      // findViewById returns a generic type, so a view with this ID that isn't a
      // UserSettingsItemView fails with ClassCastException at this assignment rather than through
      // the missingId path.
      UserSettingsItemView settingsItemActivity = rootView.findViewById(id);
      if (settingsItemActivity == null) {
        break missingId;
      }

      id = R.id.settings_item_ad;
      UserSettingsItemView settingsItemAd = rootView.findViewById(id);
      if (settingsItemAd == null) {
        break missingId;
      }

      id = R.id.settings_item_cancel_account;
      UserSettingsItemView settingsItemCancelAccount = rootView.findViewById(id);
      if (settingsItemCancelAccount == null) {
        break missingId;
      }

      id = R.id.settings_item_cancel_auth;
      UserSettingsItemView settingsItemCancelAuth = rootView.findViewById(id);
      if (settingsItemCancelAuth == null) {
        break missingId;
      }

      id = R.id.settings_item_msg;
      UserSettingsItemView settingsItemMsg = rootView.findViewById(id);
      if (settingsItemMsg == null) {
        break missingId;
      }

      id = R.id.settings_item_player_type;
      UserSettingsItemView settingsItemPlayerType = rootView.findViewById(id);
      if (settingsItemPlayerType == null) {
        break missingId;
      }

      id = R.id.settings_item_recommend;
      UserSettingsItemView settingsItemRecommend = rootView.findViewById(id);
      if (settingsItemRecommend == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_privacy;
      TextView tvSubTitlePrivacy = rootView.findViewById(id);
      if (tvSubTitlePrivacy == null) {
        break missingId;
      }

      // Any view whose subtree holds the ten IDs gets this far, but the root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ActivityUserSettingsBinding((ConstraintLayout) rootView, ivSettingsTitle,
          scrollSettingItems, settingsItemActivity, settingsItemAd, settingsItemCancelAccount,
          settingsItemCancelAuth, settingsItemMsg, settingsItemPlayerType, settingsItemRecommend,
          tvSubTitlePrivacy);
    }
    // getResourceName gives the ID's full resource name, so the message names the missing entry,
    // such as one ending in id/settings_item_msg, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
