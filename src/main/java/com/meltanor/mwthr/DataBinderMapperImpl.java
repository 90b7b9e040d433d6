/*
 * Turns a layout resource id plus its inflated root view into the matching binding object for one
 * of twenty-two layouts, and maps root-view tags back to layout ids. getDataBinder first
 * translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a small local id, then
 * switches on it, checks that the view's tag is the expected "layout/<name>_0" string and
 * constructs the binding. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids. All tables are static,
 * filled once in static initializers and only read afterwards.
 */
package com.meltanor.mwthr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meltanor.mwthr.databinding.ActivityAboutUsBindingImpl;
import com.meltanor.mwthr.databinding.ActivityCollectionRankingBindingImpl;
import com.meltanor.mwthr.databinding.ActivityComicDetailBindingImpl;
import com.meltanor.mwthr.databinding.ActivityContactBindingImpl;
import com.meltanor.mwthr.databinding.ActivityMainBindingImpl;
import com.meltanor.mwthr.databinding.ActivityRankingBindingImpl;
import com.meltanor.mwthr.databinding.ActivityReaderBindingImpl;
import com.meltanor.mwthr.databinding.ActivityRecentReadBindingImpl;
import com.meltanor.mwthr.databinding.ActivitySplashAdBindingImpl;
import com.meltanor.mwthr.databinding.ActivitySplashBindingImpl;
import com.meltanor.mwthr.databinding.ActivityUpgradeBindingImpl;
import com.meltanor.mwthr.databinding.ActivityWebviewBindingImpl;
import com.meltanor.mwthr.databinding.DialogReaderChaptersBindingImpl;
import com.meltanor.mwthr.databinding.FragmentClassBindingImpl;
import com.meltanor.mwthr.databinding.FragmentHeadBindingImpl;
import com.meltanor.mwthr.databinding.FragmentHomepageBindingImpl;
import com.meltanor.mwthr.databinding.FragmentMineBindingImpl;
import com.meltanor.mwthr.databinding.FragmentRatioBindingImpl;
import com.meltanor.mwthr.databinding.ItemAllBookBindingImpl;
import com.meltanor.mwthr.databinding.ItemAvatarBindingImpl;
import com.meltanor.mwthr.databinding.ItemBookshelfBindingImpl;
import com.meltanor.mwthr.databinding.LayoutEngineToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 22 with no gaps or repeats; 0 is left unused because it is what the
   * lookup returns for an unknown layout, so each constant must stay positive and unique, and a
   * new layout needs its own constant, a put below and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCOLLECTIONRANKING = 2;

  private static final int LAYOUT_ACTIVITYCOMICDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCONTACT = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYRANKING = 6;

  private static final int LAYOUT_ACTIVITYREADER = 7;

  private static final int LAYOUT_ACTIVITYRECENTREAD = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_ACTIVITYSPLASHAD = 10;

  private static final int LAYOUT_ACTIVITYUPGRADE = 11;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 12;

  private static final int LAYOUT_DIALOGREADERCHAPTERS = 13;

  private static final int LAYOUT_FRAGMENTCLASS = 14;

  private static final int LAYOUT_FRAGMENTHEAD = 15;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 16;

  private static final int LAYOUT_FRAGMENTMINE = 17;

  private static final int LAYOUT_FRAGMENTRATIO = 18;

  private static final int LAYOUT_ITEMALLBOOK = 19;

  private static final int LAYOUT_ITEMAVATAR = 20;

  private static final int LAYOUT_ITEMBOOKSHELF = 21;

  private static final int LAYOUT_LAYOUTENGINETOOLBAR = 22;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the capacity of 22
   * holds every entry put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout resource id is registered once; if two puts used the same resource id, the later
    // one would silently replace the earlier.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_ranking, LAYOUT_ACTIVITYCOLLECTIONRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comic_detail, LAYOUT_ACTIVITYCOMICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reader, LAYOUT_ACTIVITYREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recent_read, LAYOUT_ACTIVITYRECENTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_ad, LAYOUT_ACTIVITYSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade, LAYOUT_ACTIVITYUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reader_chapters, LAYOUT_DIALOGREADERCHAPTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class, LAYOUT_FRAGMENTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_head, LAYOUT_FRAGMENTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ratio, LAYOUT_FRAGMENTRATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_book, LAYOUT_ITEMALLBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_avatar, LAYOUT_ITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf, LAYOUT_ITEMBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_engine_toolbar, LAYOUT_LAYOUTENGINETOOLBAR);
  }

  /**
   * Returns null, not an exception, when the layout id is not registered here; a registered id
   * with a null tag fails with RuntimeException and a wrong tag with IllegalArgumentException.
   * Example: for R.layout.item_avatar the lookup gives 20, the LAYOUT_ITEMAVATAR case accepts only
   * the tag "layout/item_avatar_0", and an ItemAvatarBindingImpl is built over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, which is why 0 never names a layout and the
    // guard below tests for a positive value.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so every known layout shares the same null check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by string equality with the single "_0" variant of its layout;
      // equals is called on the literal, so a tag that is not a String simply fails the match and
      // reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          if("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the received tag, so the mismatched root view can be identified.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONRANKING: {
          if("layout/activity_collection_ranking_0".equals(tag)) {
            return new ActivityCollectionRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMICDETAIL: {
          if("layout/activity_comic_detail_0".equals(tag)) {
            return new ActivityComicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACT: {
          if("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKING: {
          if("layout/activity_ranking_0".equals(tag)) {
            return new ActivityRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADER: {
          if("layout/activity_reader_0".equals(tag)) {
            return new ActivityReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECENTREAD: {
          if("layout/activity_recent_read_0".equals(tag)) {
            return new ActivityRecentReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recent_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHAD: {
          if("layout/activity_splash_ad_0".equals(tag)) {
            return new ActivitySplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADE: {
          if("layout/activity_upgrade_0".equals(tag)) {
            return new ActivityUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADERCHAPTERS: {
          if("layout/dialog_reader_chapters_0".equals(tag)) {
            return new DialogReaderChaptersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reader_chapters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASS: {
          if("layout/fragment_class_0".equals(tag)) {
            return new FragmentClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEAD: {
          if("layout/fragment_head_0".equals(tag)) {
            return new FragmentHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if("layout/fragment_homepage_0".equals(tag)) {
            return new FragmentHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATIO: {
          if("layout/fragment_ratio_0".equals(tag)) {
            return new FragmentRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLBOOK: {
          if("layout/item_all_book_0".equals(tag)) {
            return new ItemAllBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAVATAR: {
          if("layout/item_avatar_0".equals(tag)) {
            return new ItemAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELF: {
          if("layout/item_bookshelf_0".equals(tag)) {
            return new ItemBookshelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTENGINETOOLBAR: {
          if("layout/layout_engine_toolbar_0".equals(tag)) {
            return new LayoutEngineToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_engine_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // inside the switch either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: it takes the tag from the first view only, and it returns null for a null
   * or empty array before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper has a case here, so a registered id with a tagged first view
      // falls through to return null; only the null-tag check can throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag such as "layout/fragment_mine_0" yields
   * R.layout.fragment_mine, while null or any unregistered tag yields 0, the same not-found value
   * the local lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap lookup returns a boxed Integer, so a missing tag shows up as null and is turned
    // into 0 here instead of being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for ids 0, 1 and 2, and null for any other id, because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new one-element list on every call, holding a fresh instance of the mapper from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it,
   * since Java runs a class's static initializer on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", and the other two ids map to the binding variable names "item" and
      // "m".
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "m");
    }
  }

  /**
   * Uses the same deferred initialization as InnerBrLookup; it is loaded on the first getLayoutId
   * call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 22 gives one slot per tag put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key must equal the literal checked in the matching getDataBinder case, so a tag
      // accepted there maps back to the same layout here; the 22 entries mirror
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_collection_ranking_0", R.layout.activity_collection_ranking);
      sKeys.put("layout/activity_comic_detail_0", R.layout.activity_comic_detail);
      sKeys.put("layout/activity_contact_0", R.layout.activity_contact);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
      sKeys.put("layout/activity_reader_0", R.layout.activity_reader);
      sKeys.put("layout/activity_recent_read_0", R.layout.activity_recent_read);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_splash_ad_0", R.layout.activity_splash_ad);
      sKeys.put("layout/activity_upgrade_0", R.layout.activity_upgrade);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_reader_chapters_0", R.layout.dialog_reader_chapters);
      sKeys.put("layout/fragment_class_0", R.layout.fragment_class);
      sKeys.put("layout/fragment_head_0", R.layout.fragment_head);
      sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_ratio_0", R.layout.fragment_ratio);
      sKeys.put("layout/item_all_book_0", R.layout.item_all_book);
      sKeys.put("layout/item_avatar_0", R.layout.item_avatar);
      sKeys.put("layout/item_bookshelf_0", R.layout.item_bookshelf);
      sKeys.put("layout/layout_engine_toolbar_0", R.layout.layout_engine_toolbar);
    }
  }
}
