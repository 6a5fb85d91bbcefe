/*
 * Binds the search layout to typed fields for its keyboard, label list, content area,
 * recommendation panels, association-keyword area, arrows and empty-result view. The root is a
 * FocusableChildView and is exposed twice, through getRoot and as flMain. inflate builds the tree
 * and hands the root to bind. bind checks the root's class first, then resolves eleven children by
 * id in a fixed order. The first absent id stops binding with an exception that names it, so a
 * returned binding never has a null field.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;
import com.renrofen.sinology.ui.base.recommend.RecommendView;
import com.renrofen.sinology.ui.search.keyboard.KeyBoardView;
import com.renrofen.sinology.ui.search.view.ContentView;
import com.renrofen.sinology.ui.search.view.FocusableChildView;
import com.renrofen.sinology.ui.search.view.LabelView;
import com.renrofen.sinology.ui.search.view.SearchMiddleView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FocusableChildView rootView;

  /**
   * The same object as the private root, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final FocusableChildView flMain;

  @NonNull
  public final RecommendView hotSearch;

  @NonNull
  public final FrameLayout idAreaAssociationKeywords;

  @NonNull
  public final ImageView idAreaAssociationKeywordsLeftArrow;

  @NonNull
  public final ImageView idAreaLabelLeftArrow;

  @NonNull
  public final TypeFaceTextView idSearchMiddleTitle;

  @NonNull
  public final LinearLayout idSearchProEmptyView;

  @NonNull
  public final ContentView viewContent;

  @NonNull
  public final KeyBoardView viewKeyBoard;

  @NonNull
  public final LabelView viewLabel;

  @NonNull
  public final FrameLayout viewLabelFl;

  /**
   * Each lookup casts to the declared type, so hotSearch must be a RecommendView and viewRecommend
   * a SearchMiddleView. Swapping those classes in the layout gives a ClassCastException in bind.
   */
  @NonNull
  public final SearchMiddleView viewRecommend;

  private ActivitySearchBinding(@NonNull FocusableChildView rootView,
      @NonNull FocusableChildView flMain, @NonNull RecommendView hotSearch,
      @NonNull FrameLayout idAreaAssociationKeywords,
      @NonNull ImageView idAreaAssociationKeywordsLeftArrow,
      @NonNull ImageView idAreaLabelLeftArrow, @NonNull TypeFaceTextView idSearchMiddleTitle,
      @NonNull LinearLayout idSearchProEmptyView, @NonNull ContentView viewContent,
      @NonNull KeyBoardView viewKeyBoard, @NonNull LabelView viewLabel,
      @NonNull FrameLayout viewLabelFl, @NonNull SearchMiddleView viewRecommend) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.hotSearch = hotSearch;
    this.idAreaAssociationKeywords = idAreaAssociationKeywords;
    this.idAreaAssociationKeywordsLeftArrow = idAreaAssociationKeywordsLeftArrow;
    this.idAreaLabelLeftArrow = idAreaLabelLeftArrow;
    this.idSearchMiddleTitle = idSearchMiddleTitle;
    this.idSearchProEmptyView = idSearchProEmptyView;
    this.viewContent = viewContent;
    this.viewKeyBoard = viewKeyBoard;
    this.viewLabel = viewLabel;
    this.viewLabelFl = viewLabelFl;
    this.viewRecommend = viewRecommend;
  }

  @Override
  @NonNull
  public FocusableChildView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already-inflated tree. findViewById searches the root and all its descendants, so
   * nesting depth in the layout does not matter, only that each id is present once with the
   * expected class.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // at once and findViewById is never called. flMain cannot be null here, which is why it has
      // no break check.
      FocusableChildView flMain = (FocusableChildView) rootView;

      id = R.id.hot_search;
      RecommendView hotSearch = rootView.findViewById(id);
      if (hotSearch == null) {
        break missingId;
      }

      id = R.id.id_area_association_keywords;
      FrameLayout idAreaAssociationKeywords = rootView.findViewById(id);
      if (idAreaAssociationKeywords == null) {
        break missingId;
      }

      id = R.id.id_area_association_keywords_left_arrow;
      ImageView idAreaAssociationKeywordsLeftArrow = rootView.findViewById(id);
      if (idAreaAssociationKeywordsLeftArrow == null) {
        break missingId;
      }

      id = R.id.id_area_label_left_arrow;
      ImageView idAreaLabelLeftArrow = rootView.findViewById(id);
      if (idAreaLabelLeftArrow == null) {
        break missingId;
      }

      id = R.id.id_search_middle_title;
      TypeFaceTextView idSearchMiddleTitle = rootView.findViewById(id);
      if (idSearchMiddleTitle == null) {
        break missingId;
      }

      id = R.id.id_search_pro_empty_view;
      LinearLayout idSearchProEmptyView = rootView.findViewById(id);
      if (idSearchProEmptyView == null) {
        break missingId;
      }

      id = R.id.view_content;
      ContentView viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_keyBoard;
      KeyBoardView viewKeyBoard = rootView.findViewById(id);
      if (viewKeyBoard == null) {
        break missingId;
      }

      id = R.id.view_label;
      LabelView viewLabel = rootView.findViewById(id);
      if (viewLabel == null) {
        break missingId;
      }

      id = R.id.view_label_fl;
      FrameLayout viewLabelFl = rootView.findViewById(id);
      if (viewLabelFl == null) {
        break missingId;
      }

      id = R.id.view_recommend;
      SearchMiddleView viewRecommend = rootView.findViewById(id);
      if (viewRecommend == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both casts yield the same object as flMain.
      return new ActivitySearchBinding((FocusableChildView) rootView, flMain, hotSearch,
          idAreaAssociationKeywords, idAreaAssociationKeywordsLeftArrow, idAreaLabelLeftArrow,
          idSearchMiddleTitle, idSearchProEmptyView, viewContent, viewKeyBoard, viewLabel,
          viewLabelFl, viewRecommend);
    }
    // Example: if hot_search through id_search_pro_empty_view are found but view_content is not,
    // id holds R.id.view_content. getResourceName gives a name ending in id/view_content, which
    // the thrown message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
