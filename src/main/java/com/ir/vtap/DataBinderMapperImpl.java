/*
 * Maps Android layout resource ids and view tags to concrete binding objects for the data binding
 * framework. getDataBinder looks a resource id up in idLookup to get a local id from 1 to 80. It
 * then checks the root view's tag and hands off to one of two switch methods, split in blocks of
 * 50, where each case compares the tag with one expected string and builds one binding class.
 * getLayoutId goes from a tag string back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a property id into a name through BrIdMap. The three tables are filled
 * once in static blocks and only read afterwards, so they must be kept in step by hand.
 */
package com.ir.vtap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityMainBinding;
import app.databinding.UpdateAppBinding;
import app.databinding.SwitchListBinding;
import app.databinding.CheckListItemBinding;
import app.databinding.LiReportDetailBinding;
import app.databinding.SnackbarSuccessBinding;
import app.databinding.DialogChoosePicBinding;
import app.databinding.SignInBindingImpl;
import app.databinding.HeaderBinding;
import app.databinding.ImageCheckItemBinding;
import app.databinding.ReportCheckItemBinding;
import app.databinding.TireFormBinding;
import app.databinding.VersionBinding;
import app.databinding.CameraPreviewBinding;
import app.databinding.OtpFormBindingImpl;
import app.databinding.EditFormBinding;
import app.databinding.CompanyHistoryItemBinding;
import app.databinding.CheckListBindingImpl;
import app.databinding.ContainerBindingImpl;
import app.databinding.ImageZoomBindingImpl;
import app.databinding.ButtonOtpBindingImpl;
import app.databinding.ButtonBindingImpl;
import app.databinding.CompanyBindingImpl;
import app.databinding.CheckListDetailBindingImpl;
import app.databinding.BtmChangePasswordBinding;
import app.databinding.FrAboutusBinding;
import app.databinding.FrMoreBinding;
import app.databinding.FrWelcomeBinding;
import app.databinding.LiConversationResponseBinding;
import app.databinding.LiSetCheckListImageBinding;
import app.databinding.BtmChangePhoneNumberBinding;
import app.databinding.FrAfterLoadingBinding;
import app.databinding.FrNotificationBinding;
import app.databinding.FullColorToastBinding;
import app.databinding.LiConversationUserBinding;
import app.databinding.LiTiHistoryBinding;
import app.databinding.BtmCheckListDetailBinding;
import app.databinding.FrBeforeLoadingBinding;
import app.databinding.FrOperatorBinding;
import app.databinding.IncErrorBinding;
import app.databinding.LiDropDownBinding;
import app.databinding.ListItemInstructionBinding;
import app.databinding.BtmCheckListDetailsBinding;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.TechnicalInspectionBinding;
import app.databinding.IncSearchBinding;
import app.databinding.FaqItemBindingImpl;
import app.databinding.LottieLoadingBinding;
import app.databinding.BtmInstructionPdfBinding;
import app.databinding.FrConversationBinding;
import app.databinding.FrPassengerBinding;
import app.databinding.IncStartCameraBinding;
import app.databinding.LiFeedbackBinding;
import app.databinding.ShChatBinding;
import app.databinding.InstructionDetailBinding;
import app.databinding.LoadingListBinding;
import app.databinding.ProfileBinding;
import app.databinding.VehicleItemBinding;
import app.databinding.MenuItemBinding;
import app.databinding.FrameContainerBinding;
import app.databinding.InfoPanelBinding;
import app.databinding.InputFormBindingImpl;
import app.databinding.SignUpFormBindingImpl;
import app.databinding.VehicleImageBindingImpl;
import app.databinding.NotificationItemBindingImpl;
import app.databinding.LinearContainerBinding;
import app.databinding.VehicleDetailBinding;
import app.databinding.SearchHeaderBinding;
import app.databinding.PieChartBindingImpl;
import app.databinding.VehicleInfoBinding;
import app.databinding.TitleRowBindingImpl;
import app.databinding.ShimmerFormBinding;
import app.databinding.SummaryItemBinding;
import app.databinding.ReportItemBinding;
import app.databinding.CheckListsBindingImpl;
import app.databinding.ReportActionBindingImpl;
import app.databinding.TitleBarBinding;
import app.databinding.FormInputBinding;
import app.databinding.TitleBinding;
import app.databinding.FragmentEmptyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.LayoutIds;

/**
 * Extends the androidx DataBinderMapper, so each public method here is an override of that base
 * class. All lookup state lives in static tables shared by every instance, which makes any two
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The initial capacity is 79, one short of the 80 entries put below. More entries still fit; the array
   * simply grows.
   */
  private static final SparseIntArray idLookup = new SparseIntArray(79);

  static {
    // Local ids run densely from 1 to 80, and each must equal the case label that builds its
    // binding in createBindingGroupOne or createBindingGroupTwo. Renumbering an entry without
    // moving its case sends the view to the wrong switch, or to no case at all. Zero is never used
    // as a local id because a missed lookup returns it.
    idLookup.put(LayoutIds.ACTIVITY_MAIN, 1);
    // The keys come from the LayoutIds constants. SparseIntArray.put keeps its keys sorted, so the
    // order of these puts does not change any lookup. Putting the same resource id twice keeps
    // only the later local id, and the earlier case becomes unreachable.
    idLookup.put(LayoutIds.ACTIVITY_SPLASH, 2);
    // For example, BTM_CHANGE_IMAGE_PRFILE maps to 3. getDataBinder then computes (3 - 1) / 50 =
    // 0, and case 3 of createBindingGroupOne accepts only the tag
    // "layout/btm_change_image_prfile_0".
    idLookup.put(LayoutIds.BTM_CHANGE_IMAGE_PRFILE, 3);
    idLookup.put(LayoutIds.BTM_CHANGE_PASSWORD, 4);
    idLookup.put(LayoutIds.BTM_CHANGE_PHONE_NUMBER, 5);
    idLookup.put(LayoutIds.BTM_CHECK_LIST_DETAIL, 6);
    idLookup.put(LayoutIds.BTM_CHECK_LIST_DETAILS, 7);
    idLookup.put(LayoutIds.BTM_INSTRUCTION_PDF, 8);
    idLookup.put(LayoutIds.BTM_INSTRUCTION_VIDEO, 9);
    idLookup.put(LayoutIds.BTM_ROOT, 10);
    idLookup.put(LayoutIds.BTM_SEARCH, 11);
    idLookup.put(LayoutIds.BTM_TRAILER_TYPE, 12);
    idLookup.put(LayoutIds.BTM_UPDATE, 13);
    idLookup.put(LayoutIds.DIALOG_CHOOSE_PIC, 14);
    idLookup.put(LayoutIds.DL_CAMERA, 15);
    idLookup.put(LayoutIds.DL_FULL_SCREEN_IMAGE, 16);
    idLookup.put(LayoutIds.FR_ABOUTUS, 17);
    idLookup.put(LayoutIds.FR_AFTER_LOADING, 18);
    idLookup.put(LayoutIds.FR_BEFORE_LOADING, 19);
    idLookup.put(LayoutIds.FR_CHANGE_PASSWORD, 20);
    idLookup.put(LayoutIds.FR_CONVERSATION, 21);
    idLookup.put(LayoutIds.FR_FAQ, 22);
    idLookup.put(LayoutIds.FR_FORGET_PASSWORD, 23);
    idLookup.put(LayoutIds.FR_GET_CHECKLIST, 24);
    idLookup.put(LayoutIds.FR_HOME, 25);
    idLookup.put(LayoutIds.FR_LEARN, 26);
    idLookup.put(LayoutIds.FR_LOGIN, 27);
    idLookup.put(LayoutIds.FR_MOBILE_VERIFICATION, 28);
    idLookup.put(LayoutIds.FR_MOBILE_VERIFICATION_NOT_EDITABLE, 29);
    idLookup.put(LayoutIds.FR_MORE, 30);
    idLookup.put(LayoutIds.FR_NOTIFICATION, 31);
    idLookup.put(LayoutIds.FR_OPERATOR, 32);
    idLookup.put(LayoutIds.FR_OWN_VEHICLE, 33);
    idLookup.put(LayoutIds.FR_PASSENGER, 34);
    idLookup.put(LayoutIds.FR_PROFILE, 35);
    idLookup.put(LayoutIds.FR_REGISTER, 36);
    idLookup.put(LayoutIds.FR_REPORT, 37);
    idLookup.put(LayoutIds.FR_REPORT_DETAIL, 38);
    idLookup.put(LayoutIds.FR_SETTING, 39);
    idLookup.put(LayoutIds.FR_TERMS, 40);
    idLookup.put(LayoutIds.FR_VEHICLE_INQUIRY, 41);
    idLookup.put(LayoutIds.FR_VEHICLE_INQUIRY_RESULT, 42);
    idLookup.put(LayoutIds.FR_WELCOME, 43);
    idLookup.put(LayoutIds.FULL_COLOR_TOAST, 44);
    idLookup.put(LayoutIds.INC_ERROR, 45);
    idLookup.put(LayoutIds.INC_SEARCH, 46);
    idLookup.put(LayoutIds.INC_START_CAMERA, 47);
    idLookup.put(LayoutIds.LI_AFTERLOADING, 48);
    idLookup.put(LayoutIds.LI_BEFORELOADING, 49);
    // Local id 50 is the last one in group one, because (50 - 1) / 50 = 0.
    idLookup.put(LayoutIds.LI_CHART, 50);
    // Local id 51 starts group two, because (51 - 1) / 50 = 1, so li_check_list is built in
    // createBindingGroupTwo rather than createBindingGroupOne.
    idLookup.put(LayoutIds.LI_CHECK_LIST, 51);
    idLookup.put(LayoutIds.LI_CHECK_LIST_DETAILS, 52);
    idLookup.put(LayoutIds.LI_CHECKLIST_IMAGE, 53);
    idLookup.put(LayoutIds.LI_COMPANY_SEARCH_SAVE, 54);
    idLookup.put(LayoutIds.LI_COMPANY_SUGGEST, 55);
    idLookup.put(LayoutIds.LI_CONVERSATION_RESPONSE, 56);
    idLookup.put(LayoutIds.LI_CONVERSATION_USER, 57);
    idLookup.put(LayoutIds.LI_DROP_DOWN, 58);
    idLookup.put(LayoutIds.LI_FAQ, 59);
    idLookup.put(LayoutIds.LI_FEEDBACK, 60);
    idLookup.put(LayoutIds.LI_MENU, 61);
    idLookup.put(LayoutIds.LI_NOTIFICATION, 62);
    idLookup.put(LayoutIds.LI_PASSENGER, 63);
    idLookup.put(LayoutIds.LI_REPORT, 64);
    idLookup.put(LayoutIds.LI_REPORT_DETAIL, 65);
    idLookup.put(LayoutIds.LI_REPORT_DETAIL_CHECK_LIST_NAME, 66);
    idLookup.put(LayoutIds.LI_SET_CHECK_LIST, 67);
    idLookup.put(LayoutIds.LI_SET_CHECK_LIST_DETAILS, 68);
    idLookup.put(LayoutIds.LI_SET_CHECK_LIST_IMAGE, 69);
    idLookup.put(LayoutIds.LI_TI_HISTORY, 70);
    idLookup.put(LayoutIds.LIST_ITEM_INSTRUCTION, 71);
    idLookup.put(LayoutIds.LOADING, 72);
    idLookup.put(LayoutIds.SH_CHAT, 73);
    idLookup.put(LayoutIds.SH_CHECK_LIST_IMAGE, 74);
    idLookup.put(LayoutIds.SH_VEHICLE_CHECKLIST, 75);
    idLookup.put(LayoutIds.SNACKBAR_FAIL, 76);
    idLookup.put(LayoutIds.SNACKBAR_NORMAL, 77);
    idLookup.put(LayoutIds.SNACKBAR_SUCCESS, 78);
    // VIEW_TIRE_NUMBER takes 79, which leaves 80 for the final entry below. Adding a layout means
    // taking 81 and adding a matching case in createBindingGroupTwo, since (81 - 1) / 50 = 1.
    idLookup.put(LayoutIds.VIEW_TIRE_NUMBER, 79);
    // The last entry: the feedback screen's layout, which has no holder name. 80 is also the
    // highest case label in createBindingGroupTwo, and it falls in group two since (80 - 1) / 50 = 1.
    idLookup.put(app.R.layout.fragment_empty, 80);
  }

  /**
   * Returns a new two-element list, holding new mapper instances, on each call. The first is the
   * base adapters mapper from androidx data binding, and the second is the mapper class of a
   * second library package. The initial capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is built locally and returned, so callers get their own copy and cannot change what
    // a later call returns.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.islamkhsh.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the name registered for localId in BrIdMap. SparseArray.get yields null for an id that
   * has no entry, such as 37 or -1. Ids 0 to 36 are all mapped, with 0 named "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brNames.get(localId);
  }

  /**
   * Resolves a layout resource id to a binding for one root view. It returns null when the id is
   * not in idLookup. It throws RuntimeException when the view has no tag, and the group method
   * throws IllegalArgumentException when the tag does not fit the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. That is why local ids start at 1
    // and the next test is > 0. For example, a resource id that idLookup does not hold yields 0,
    // and the method returns null without reading the view.
    int localizedLayoutId = idLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so an unknown layout never needs a tagged
      // view. For a known layout, a null view would throw NullPointerException here.
      final Object tag = view.getTag();
      // A null tag is rejected here, before any case runs. The group methods therefore only ever
      // see a non-null tag, although it may not be a String.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // For example, local id 43 gives (43 - 1) / 50 = 0 and goes to group one, while 72 gives 71
      // / 50 = 1 and goes to group two. Since 80 is the highest local id, methodIndex is only ever
      // 0 or 1 here.
      if(methodIndex == 0) {
        // The result is returned directly. createBindingGroupOne either builds a binding or throws
        // for every id from 1 to 50, so this branch never falls through to the next test.
        return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
      }
      if(methodIndex == 1) {
        // Ids 51 to 80 all have cases in createBindingGroupTwo. This branch therefore either
        // returns a binding or throws.
        return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached only when the lookup gave 0. Every local id from 1 to 80 returns or throws inside
    // one of the two branches above.
    return null;
  }

  /**
   * Maps a view tag such as "layout/fr_login_0" back to its layout resource id. A result of 0
   * means unknown, the same value that idLookup gives for a missing key.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null test comes before sKeys is touched. A null tag therefore returns 0 without loading
    // InnerLayoutIdLookup and filling its map.
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact, case-sensitive string match. "layout/fr_login_1" and
    // "layout/fr_login" are both absent and give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test. A missing key would otherwise throw
    // NullPointerException on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout whose binding spans several root views. It returns null on every path
   * that does not throw: for a null or empty array, for an unknown layout id, and for a known
   * layout once views[0] has a tag. For a known layout it reads only the first view's tag and
   * throws RuntimeException when that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The array is checked before views[0] is read, so an empty array never reaches the index.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same SparseIntArray lookup as the single-view overload, with 0 again meaning the layout
    // is not one of the 80 entries.
    int localizedLayoutId = idLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is inspected. Tags on views[1] and later are never read, and a null
      // views[0] with a known layout throws NullPointerException at getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This return is also reached for known layouts whose first view is tagged, because no group
    // method is called in this overload.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Each case accepts exactly one tag, "layout/" plus the
   * layout name plus "_0", and constructs one class. The class comes from the case, not from the
   * layout name, so renaming a layout means changing its case, its idLookup entry and its sKeys
   * key together.
   */
  private final ViewDataBinding createBindingGroupOne(  DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Each case either returns a new binding or throws, so control never falls through from one
    // case to the next.
    switch(localizedLayoutId) {
      case 1: {
        // The literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, compares false. It then reaches the throw rather than a ClassCastException.
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        // The received tag is joined into the message through string concatenation, so any object
        // type works. A mismatch reports both the layout expected and the tag actually found.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 2: {
        // activity_splash yields a VersionBinding, so a caller that casts the result for this
        // layout must cast to VersionBinding.
        if ("layout/activity_splash_0".equals(tag)) {
          return new VersionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/btm_change_image_prfile_0".equals(tag)) {
          // Some cases construct a BindingImpl class and others a plain Binding class. Every one
          // of them is called with the same two arguments, the component and the root view.
          return new ContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_change_image_prfile is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/btm_change_password_0".equals(tag)) {
          return new BtmChangePasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_change_password is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/btm_change_phone_number_0".equals(tag)) {
          return new BtmChangePhoneNumberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_change_phone_number is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/btm_check_list_detail_0".equals(tag)) {
          return new BtmCheckListDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_check_list_detail is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/btm_check_list_details_0".equals(tag)) {
          return new BtmCheckListDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_check_list_details is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/btm_instruction_pdf_0".equals(tag)) {
          return new BtmInstructionPdfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_instruction_pdf is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/btm_instruction_video_0".equals(tag)) {
          // btm_instruction_video yields InstructionDetailBinding, while btm_instruction_pdf in
          // the case above yields its own BtmInstructionPdfBinding. The two instruction sheets do
          // not share a binding type.
          return new InstructionDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_instruction_video is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/btm_root_0".equals(tag)) {
          return new InfoPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_root is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/btm_search_0".equals(tag)) {
          return new ShimmerFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_search is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/btm_trailer_type_0".equals(tag)) {
          return new FormInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_trailer_type is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/btm_update_0".equals(tag)) {
          return new UpdateAppBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for btm_update is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_choose_pic_0".equals(tag)) {
          return new DialogChoosePicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_pic is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/dl_camera_0".equals(tag)) {
          return new CameraPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dl_camera is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/dl_full_screen_image_0".equals(tag)) {
          return new ImageZoomBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dl_full_screen_image is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fr_aboutus_0".equals(tag)) {
          return new FrAboutusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_aboutus is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fr_after_loading_0".equals(tag)) {
          return new FrAfterLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_after_loading is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fr_before_loading_0".equals(tag)) {
          return new FrBeforeLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_before_loading is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fr_change_password_0".equals(tag)) {
          return new ChangePasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_change_password is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fr_conversation_0".equals(tag)) {
          return new FrConversationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_conversation is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fr_faq_0".equals(tag)) {
          // fr_faq yields LoadingListBinding, while li_faq in case 59 of createBindingGroupTwo
          // yields FaqItemBindingImpl. The two faq layouts do not share a binding type.
          return new LoadingListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_faq is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fr_forget_password_0".equals(tag)) {
          return new InputFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_forget_password is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fr_get_checklist_0".equals(tag)) {
          return new VehicleDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_get_checklist is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fr_home_0".equals(tag)) {
          return new SummaryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_home is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fr_learn_0".equals(tag)) {
          return new TitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_learn is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fr_login_0".equals(tag)) {
          // Round-trip example. getLayoutId("layout/fr_login_0") returns LayoutIds.FR_LOGIN.
          // Passing that id to getDataBinder with a view carrying the same tag gives local id 27,
          // then methodIndex 26 / 50 = 0, and this case returns a SignInBindingImpl.
          return new SignInBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_login is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fr_mobile_verification_0".equals(tag)) {
          return new OtpFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_mobile_verification is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fr_mobile_verification_not_editable_0".equals(tag)) {
          // Only the exact tag "layout/fr_mobile_verification_not_editable_0" matches here. The
          // tag of case 28, "layout/fr_mobile_verification_0", is rejected, because equals
          // compares whole strings, not prefixes.
          return new ButtonOtpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_mobile_verification_not_editable is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fr_more_0".equals(tag)) {
          return new FrMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_more is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fr_notification_0".equals(tag)) {
          return new FrNotificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_notification is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fr_operator_0".equals(tag)) {
          return new FrOperatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_operator is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fr_own_vehicle_0".equals(tag)) {
          return new TechnicalInspectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_own_vehicle is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fr_passenger_0".equals(tag)) {
          return new FrPassengerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_passenger is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fr_profile_0".equals(tag)) {
          return new ProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_profile is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fr_register_0".equals(tag)) {
          return new SignUpFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_register is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fr_report_0".equals(tag)) {
          return new SearchHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_report is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fr_report_detail_0".equals(tag)) {
          return new ReportItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_report_detail is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fr_setting_0".equals(tag)) {
          return new SwitchListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_setting is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fr_terms_0".equals(tag)) {
          return new HeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_terms is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fr_vehicle_inquiry_0".equals(tag)) {
          return new EditFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_vehicle_inquiry is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fr_vehicle_inquiry_result_0".equals(tag)) {
          return new ButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_vehicle_inquiry_result is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fr_welcome_0".equals(tag)) {
          return new FrWelcomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fr_welcome is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/full_color_toast_0".equals(tag)) {
          return new FullColorToastBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for full_color_toast is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/inc_error_0".equals(tag)) {
          return new IncErrorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inc_error is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/inc_search_0".equals(tag)) {
          return new IncSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inc_search is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/inc_start_camera_0".equals(tag)) {
          return new IncStartCameraBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inc_start_camera is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/li_afterloading_0".equals(tag)) {
          return new VehicleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_afterloading is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/li_beforeloading_0".equals(tag)) {
          return new VehicleImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_beforeloading is invalid. Received: " + tag);
      }
      case 50: {
        // Case 50 is the highest label in this switch. Local id 51 would fall outside it and reach
        // the final null, which is why getDataBinder routes 51 onward to group two.
        if ("layout/li_chart_0".equals(tag)) {
          return new PieChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_chart is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder sends only ids 1 to 50 to this
    // method, so it never reaches this line from there.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100; only 51 to 80 are assigned.
   */
  private final ViewDataBinding createBindingGroupTwo(  DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Case labels run from 51 to 80 with no gaps, matching the values idLookup assigns from
    // LI_CHECK_LIST onward.
    switch(localizedLayoutId) {
      case 51: {
        if ("layout/li_check_list_0".equals(tag)) {
          // li_check_list has local id 51, the first id for which (id - 1) / 50 = 1.
          return new CheckListsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_check_list is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/li_check_list_details_0".equals(tag)) {
          return new CheckListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_check_list_details is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/li_checklist_image_0".equals(tag)) {
          return new ImageCheckItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_checklist_image is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/li_company_search_save_0".equals(tag)) {
          return new CompanyHistoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_company_search_save is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/li_company_suggest_0".equals(tag)) {
          return new CompanyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_company_suggest is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/li_conversation_response_0".equals(tag)) {
          // The conversation layouts use two separate cases, 56 and 57, each with its own binding
          // class and tag. A response view and a user view cannot be bound with each other's tag.
          return new LiConversationResponseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_conversation_response is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/li_conversation_user_0".equals(tag)) {
          return new LiConversationUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_conversation_user is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/li_drop_down_0".equals(tag)) {
          return new LiDropDownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_drop_down is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/li_faq_0".equals(tag)) {
          return new FaqItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_faq is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/li_feedback_0".equals(tag)) {
          return new LiFeedbackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_feedback is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/li_menu_0".equals(tag)) {
          // li_menu yields MenuItemBinding. As in every case, the view's tag must be exactly
          // "layout/li_menu_0".
          return new MenuItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_menu is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/li_notification_0".equals(tag)) {
          return new NotificationItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_notification is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/li_passenger_0".equals(tag)) {
          return new VehicleInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_passenger is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/li_report_0".equals(tag)) {
          return new ReportActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_report is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/li_report_detail_0".equals(tag)) {
          return new LiReportDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_report_detail is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/li_report_detail_check_list_name_0".equals(tag)) {
          return new ReportCheckItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_report_detail_check_list_name is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/li_set_check_list_0".equals(tag)) {
          // li_set_check_list yields CheckListBindingImpl, while li_check_list in case 51 yields
          // CheckListsBindingImpl. The class names differ by one letter, so check the class when
          // moving either case.
          return new CheckListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_set_check_list is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/li_set_check_list_details_0".equals(tag)) {
          return new CheckListDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_set_check_list_details is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/li_set_check_list_image_0".equals(tag)) {
          return new LiSetCheckListImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_set_check_list_image is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/li_ti_history_0".equals(tag)) {
          return new LiTiHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_ti_history is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/list_item_instruction_0".equals(tag)) {
          return new ListItemInstructionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_instruction is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/loading_0".equals(tag)) {
          // The layout named loading has the tag "layout/loading_0" and yields
          // LottieLoadingBinding. The layout name alone gives no hint of the binding class.
          return new LottieLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/sh_chat_0".equals(tag)) {
          return new ShChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sh_chat is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/sh_check_list_image_0".equals(tag)) {
          return new FrameContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sh_check_list_image is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/sh_vehicle_checklist_0".equals(tag)) {
          return new LinearContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sh_vehicle_checklist is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/snackbar_fail_0".equals(tag)) {
          // The three snackbar layouts in cases 76 to 78 each build a different class. The result
          // for one of them cannot be cast to another's type.
          return new TitleRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for snackbar_fail is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/snackbar_normal_0".equals(tag)) {
          return new TitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for snackbar_normal is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/snackbar_success_0".equals(tag)) {
          return new SnackbarSuccessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for snackbar_success is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/view_tire_number_0".equals(tag)) {
          // view_tire_number is local id 79, one below the last case. It yields TireFormBinding.
          return new TireFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_tire_number is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_empty_0".equals(tag)) {
          // fragment_empty's resource id comes from app.R.layout in both tables rather than from
          // LayoutIds. Its tag here must still equal the last key put into sKeys.
          return new FragmentEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id outside 51..80.
    return null;
  }

  /**
   * Nested holder class. Its static block runs once, on first access to sKeys, so the 80 strings
   * are only placed in the map when getLayoutId is called with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 79 up to a table of 128. With the resize threshold
     * at 0.75 × 128 = 96, all 80 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(79);

    static {
      // Keys are tag strings and values are layout resource ids, the reverse direction of
      // idLookup. Each key must equal the tag tested by the case that idLookup assigns to its
      // value, or getLayoutId and getDataBinder will disagree.
      sKeys.put("layout/activity_main_0", LayoutIds.ACTIVITY_MAIN);
      sKeys.put("layout/activity_splash_0", LayoutIds.ACTIVITY_SPLASH);
      sKeys.put("layout/btm_change_image_prfile_0", LayoutIds.BTM_CHANGE_IMAGE_PRFILE);
      sKeys.put("layout/btm_change_password_0", LayoutIds.BTM_CHANGE_PASSWORD);
      sKeys.put("layout/btm_change_phone_number_0", LayoutIds.BTM_CHANGE_PHONE_NUMBER);
      sKeys.put("layout/btm_check_list_detail_0", LayoutIds.BTM_CHECK_LIST_DETAIL);
      sKeys.put("layout/btm_check_list_details_0", LayoutIds.BTM_CHECK_LIST_DETAILS);
      sKeys.put("layout/btm_instruction_pdf_0", LayoutIds.BTM_INSTRUCTION_PDF);
      sKeys.put("layout/btm_instruction_video_0", LayoutIds.BTM_INSTRUCTION_VIDEO);
      sKeys.put("layout/btm_root_0", LayoutIds.BTM_ROOT);
      sKeys.put("layout/btm_search_0", LayoutIds.BTM_SEARCH);
      sKeys.put("layout/btm_trailer_type_0", LayoutIds.BTM_TRAILER_TYPE);
      sKeys.put("layout/btm_update_0", LayoutIds.BTM_UPDATE);
      sKeys.put("layout/dialog_choose_pic_0", LayoutIds.DIALOG_CHOOSE_PIC);
      sKeys.put("layout/dl_camera_0", LayoutIds.DL_CAMERA);
      sKeys.put("layout/dl_full_screen_image_0", LayoutIds.DL_FULL_SCREEN_IMAGE);
      sKeys.put("layout/fr_aboutus_0", LayoutIds.FR_ABOUTUS);
      sKeys.put("layout/fr_after_loading_0", LayoutIds.FR_AFTER_LOADING);
      sKeys.put("layout/fr_before_loading_0", LayoutIds.FR_BEFORE_LOADING);
      sKeys.put("layout/fr_change_password_0", LayoutIds.FR_CHANGE_PASSWORD);
      sKeys.put("layout/fr_conversation_0", LayoutIds.FR_CONVERSATION);
      sKeys.put("layout/fr_faq_0", LayoutIds.FR_FAQ);
      sKeys.put("layout/fr_forget_password_0", LayoutIds.FR_FORGET_PASSWORD);
      sKeys.put("layout/fr_get_checklist_0", LayoutIds.FR_GET_CHECKLIST);
      sKeys.put("layout/fr_home_0", LayoutIds.FR_HOME);
      sKeys.put("layout/fr_learn_0", LayoutIds.FR_LEARN);
      sKeys.put("layout/fr_login_0", LayoutIds.FR_LOGIN);
      sKeys.put("layout/fr_mobile_verification_0", LayoutIds.FR_MOBILE_VERIFICATION);
      sKeys.put("layout/fr_mobile_verification_not_editable_0", LayoutIds.FR_MOBILE_VERIFICATION_NOT_EDITABLE);
      sKeys.put("layout/fr_more_0", LayoutIds.FR_MORE);
      sKeys.put("layout/fr_notification_0", LayoutIds.FR_NOTIFICATION);
      sKeys.put("layout/fr_operator_0", LayoutIds.FR_OPERATOR);
      sKeys.put("layout/fr_own_vehicle_0", LayoutIds.FR_OWN_VEHICLE);
      sKeys.put("layout/fr_passenger_0", LayoutIds.FR_PASSENGER);
      sKeys.put("layout/fr_profile_0", LayoutIds.FR_PROFILE);
      sKeys.put("layout/fr_register_0", LayoutIds.FR_REGISTER);
      sKeys.put("layout/fr_report_0", LayoutIds.FR_REPORT);
      sKeys.put("layout/fr_report_detail_0", LayoutIds.FR_REPORT_DETAIL);
      sKeys.put("layout/fr_setting_0", LayoutIds.FR_SETTING);
      sKeys.put("layout/fr_terms_0", LayoutIds.FR_TERMS);
      sKeys.put("layout/fr_vehicle_inquiry_0", LayoutIds.FR_VEHICLE_INQUIRY);
      sKeys.put("layout/fr_vehicle_inquiry_result_0", LayoutIds.FR_VEHICLE_INQUIRY_RESULT);
      sKeys.put("layout/fr_welcome_0", LayoutIds.FR_WELCOME);
      sKeys.put("layout/full_color_toast_0", LayoutIds.FULL_COLOR_TOAST);
      sKeys.put("layout/inc_error_0", LayoutIds.INC_ERROR);
      sKeys.put("layout/inc_search_0", LayoutIds.INC_SEARCH);
      sKeys.put("layout/inc_start_camera_0", LayoutIds.INC_START_CAMERA);
      sKeys.put("layout/li_afterloading_0", LayoutIds.LI_AFTERLOADING);
      sKeys.put("layout/li_beforeloading_0", LayoutIds.LI_BEFORELOADING);
      sKeys.put("layout/li_chart_0", LayoutIds.LI_CHART);
      sKeys.put("layout/li_check_list_0", LayoutIds.LI_CHECK_LIST);
      sKeys.put("layout/li_check_list_details_0", LayoutIds.LI_CHECK_LIST_DETAILS);
      sKeys.put("layout/li_checklist_image_0", LayoutIds.LI_CHECKLIST_IMAGE);
      sKeys.put("layout/li_company_search_save_0", LayoutIds.LI_COMPANY_SEARCH_SAVE);
      sKeys.put("layout/li_company_suggest_0", LayoutIds.LI_COMPANY_SUGGEST);
      sKeys.put("layout/li_conversation_response_0", LayoutIds.LI_CONVERSATION_RESPONSE);
      sKeys.put("layout/li_conversation_user_0", LayoutIds.LI_CONVERSATION_USER);
      sKeys.put("layout/li_drop_down_0", LayoutIds.LI_DROP_DOWN);
      sKeys.put("layout/li_faq_0", LayoutIds.LI_FAQ);
      sKeys.put("layout/li_feedback_0", LayoutIds.LI_FEEDBACK);
      sKeys.put("layout/li_menu_0", LayoutIds.LI_MENU);
      sKeys.put("layout/li_notification_0", LayoutIds.LI_NOTIFICATION);
      sKeys.put("layout/li_passenger_0", LayoutIds.LI_PASSENGER);
      sKeys.put("layout/li_report_0", LayoutIds.LI_REPORT);
      sKeys.put("layout/li_report_detail_0", LayoutIds.LI_REPORT_DETAIL);
      sKeys.put("layout/li_report_detail_check_list_name_0", LayoutIds.LI_REPORT_DETAIL_CHECK_LIST_NAME);
      sKeys.put("layout/li_set_check_list_0", LayoutIds.LI_SET_CHECK_LIST);
      sKeys.put("layout/li_set_check_list_details_0", LayoutIds.LI_SET_CHECK_LIST_DETAILS);
      sKeys.put("layout/li_set_check_list_image_0", LayoutIds.LI_SET_CHECK_LIST_IMAGE);
      sKeys.put("layout/li_ti_history_0", LayoutIds.LI_TI_HISTORY);
      sKeys.put("layout/list_item_instruction_0", LayoutIds.LIST_ITEM_INSTRUCTION);
      sKeys.put("layout/loading_0", LayoutIds.LOADING);
      sKeys.put("layout/sh_chat_0", LayoutIds.SH_CHAT);
      sKeys.put("layout/sh_check_list_image_0", LayoutIds.SH_CHECK_LIST_IMAGE);
      sKeys.put("layout/sh_vehicle_checklist_0", LayoutIds.SH_VEHICLE_CHECKLIST);
      sKeys.put("layout/snackbar_fail_0", LayoutIds.SNACKBAR_FAIL);
      sKeys.put("layout/snackbar_normal_0", LayoutIds.SNACKBAR_NORMAL);
      sKeys.put("layout/snackbar_success_0", LayoutIds.SNACKBAR_SUCCESS);
      sKeys.put("layout/view_tire_number_0", LayoutIds.VIEW_TIRE_NUMBER);
      // The last key maps to app.R.layout.fragment_empty, the same id that idLookup gives local id
      // 80.
      sKeys.put("layout/fragment_empty_0", app.R.layout.fragment_empty);
    }
  }

  /**
   * Table from property id to name, read by convertBrIdToString. Its static block runs on the
   * first convertBrIdToString call, whatever id is passed.
   */
  private static class BrIdMap {
    /**
     * The capacity of 37 equals the number of entries, which are ids 0 through 36 with no gaps.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(37);

    static {
      // "IsExpanded" at 1 and "isExpanded" at 20 differ only in letter case. Each id returns its
      // own spelling.
      brNames.put(1, "IsExpanded");
      brNames.put(2, "IsImage");
      brNames.put(3, "IsRawLottie");
      brNames.put(4, "Message");
      brNames.put(5, "SignupHandler");
      brNames.put(6, "VisibleLastSearch");
      // Id 0 is put out of order. SparseArray.put inserts each key at its sorted position, so the
      // order of these puts does not change any lookup.
      brNames.put(0, "_all");
      brNames.put(7, "actionMessage");
      brNames.put(8, "currentTi");
      brNames.put(9, "data");
      brNames.put(10, "description");
      brNames.put(11, "detailCheckList");
      brNames.put(12, "drawable");
      brNames.put(13, "error");
      brNames.put(14, "errorMessage");
      brNames.put(15, "errorTitle");
      brNames.put(16, "handler");
      brNames.put(17, "hasError");
      brNames.put(18, "holder");
      brNames.put(19, "instruction");
      brNames.put(20, "isExpanded");
      brNames.put(21, "isTimeOver");
      brNames.put(22, "isVisible");
      brNames.put(23, "loading");
      brNames.put(24, "message");
      brNames.put(25, "messageCenter");
      brNames.put(26, "messageRight");
      brNames.put(27, "negativeButtonText");
      brNames.put(28, "notfoundVehicale");
      brNames.put(29, "position");
      brNames.put(30, "positiveButtonText");
      brNames.put(31, "searchResult");
      brNames.put(32, "time");
      brNames.put(33, "title");
      brNames.put(34, "titleBtm");
      brNames.put(35, "updateAnim");
      // 36 is the highest id. Any larger id has no entry, and convertBrIdToString returns null for
      // it.
      brNames.put(36, "vtapCheckKist");
    }
  }
}
