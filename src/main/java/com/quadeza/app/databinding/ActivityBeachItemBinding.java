/*
 * Holds typed references to the views of the beach detail layout, so screen code reads them as
 * fields instead of searching the view tree each time. There are two ways to get an instance. The
 * inflate methods build the layout, can add it to a parent, and then hand the new root to bind.
 * bind also accepts a tree that was inflated somewhere else. It resolves ids one by one with
 * findViewById, and it throws a NullPointerException naming the first required id it cannot find.
 * On success the private constructor stores each reference in a final field, so one instance stays
 * tied to one view tree for its whole life.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.quadeza.app.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its only constructor is private, so bind is the only way to create an instance, and both
 * inflate overloads end up there.
 */
public final class ActivityBeachItemBinding implements ViewBinding {
  /**
   * This is the same object as activityBeachItemRoot, because bind passes the one root view to
   * both parameters. It is private and reachable only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityBeachItemAboutTitle;

  @NonNull
  public final MaterialButton activityBeachItemAddMoreInfo;

  @NonNull
  public final LinearLayout activityBeachItemBeachInfo;

  @NonNull
  public final LinearLayout activityBeachItemContent;

  @NonNull
  public final TextView activityBeachItemCurling;

  @NonNull
  public final ImageView activityBeachItemCurlingImage;

  @NonNull
  public final TextView activityBeachItemCurlingTime;

  /**
   * Typed as HtmlTextView from the htmltextview library rather than TextView, so callers can use
   * that class's own methods on the description without a cast.
   */
  @NonNull
  public final HtmlTextView activityBeachItemDescription;

  @NonNull
  public final TextView activityBeachItemFlag;

  @NonNull
  public final ImageView activityBeachItemFlagImage;

  @NonNull
  public final TextView activityBeachItemFlagTime;

  /**
   * A Google Maps MapView only renders when its host forwards the lifecycle calls to it. This
   * binding only holds the reference and forwards nothing itself.
   */
  @NonNull
  public final MapView activityBeachItemGoogleMap;

  @NonNull
  public final TextView activityBeachItemHighTide;

  @NonNull
  public final TextView activityBeachItemHumidity;

  @NonNull
  public final ImageView activityBeachItemImage;

  @NonNull
  public final ImageView activityBeachItemImageGhost;

  @NonNull
  public final TextView activityBeachItemJellyfish;

  @NonNull
  public final ImageView activityBeachItemJellyfishImage;

  @NonNull
  public final TextView activityBeachItemJellyfishTime;

  @NonNull
  public final TextView activityBeachItemLowTide;

  @NonNull
  public final LinearLayout activityBeachItemMoreInfo;

  @NonNull
  public final TextView activityBeachItemMoreInfoTitle;

  /**
   * Declared as a plain ScrollView. The view with this id must be a ScrollView or a subclass, or
   * the assignment in bind fails.
   */
  @NonNull
  public final ScrollView activityBeachItemNestedScrollview;

  @NonNull
  public final ImageView activityBeachItemPartner1;

  @NonNull
  public final ImageView activityBeachItemPartner2;

  @NonNull
  public final TextView activityBeachItemPartners;

  /**
   * Typed as FlexboxLayout, so callers can use its wrapping-layout methods directly; the two
   * partner images are held as separate fields.
   */
  @NonNull
  public final FlexboxLayout activityBeachItemPartnersContainer;

  /**
   * Typed only as View. Any widget class under this id satisfies the lookup, but callers get
   * nothing beyond View methods without casting.
   */
  @NonNull
  public final View activityBeachItemPartnersSeparator;

  @NonNull
  public final RelativeLayout activityBeachItemPopulationContainer;

  @NonNull
  public final ImageView activityBeachItemPopulationIcon;

  @NonNull
  public final TextView activityBeachItemPopulationLabel;

  @NonNull
  public final TextView activityBeachItemPopulationText;

  @NonNull
  public final LinearLayout activityBeachItemPopulationTextContainer;

  @NonNull
  public final TextView activityBeachItemPrecipitation;

  @NonNull
  public final TextView activityBeachItemPressure;

  /**
   * Unlike the other fields, this is not found by id. bind assigns the root view itself here, so
   * this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout activityBeachItemRoot;

  @NonNull
  public final MaterialButton activityBeachItemSeeMoreInfo;

  @NonNull
  public final ImageView activityBeachItemServiceParking;

  @NonNull
  public final ImageView activityBeachItemServiceReducedMobility;

  @NonNull
  public final ImageView activityBeachItemServiceShowers;

  @NonNull
  public final ImageView activityBeachItemServiceSnackBar;

  @NonNull
  public final ImageView activityBeachItemServiceWc;

  @NonNull
  public final LinearLayout activityBeachItemServices;

  @NonNull
  public final TextView activityBeachItemServicesTitle;

  @NonNull
  public final TextView activityBeachItemSky;

  @NonNull
  public final ImageView activityBeachItemSkyImage;

  @NonNull
  public final TextView activityBeachItemTemperature;

  @NonNull
  public final TextView activityBeachItemTemperatureMaxMin;

  @NonNull
  public final MaterialToolbar activityBeachItemToolbar;

  @NonNull
  public final TextView activityBeachItemWind;

  @NonNull
  public final TextView activityBeachItemWindDirection;

  /**
   * Filled by the last lookup in bind. A missing map_layout is therefore reported only when every
   * earlier checked id was found.
   */
  @NonNull
  public final RelativeLayout mapLayout;

  /**
   * Performs no checks and only assigns, relying on bind to have resolved each reference first.
   * Its parameter order must match the argument order in bind's return statement exactly. Many
   * neighbouring parameters share a type, such as runs of TextView, so swapping two of them would
   * still compile and silently wire a field to the wrong view.
   */
  private ActivityBeachItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityBeachItemAboutTitle,
      @NonNull MaterialButton activityBeachItemAddMoreInfo,
      @NonNull LinearLayout activityBeachItemBeachInfo, @NonNull LinearLayout activityBeachItemContent,
      @NonNull TextView activityBeachItemCurling, @NonNull ImageView activityBeachItemCurlingImage,
      @NonNull TextView activityBeachItemCurlingTime,
      @NonNull HtmlTextView activityBeachItemDescription, @NonNull TextView activityBeachItemFlag,
      @NonNull ImageView activityBeachItemFlagImage, @NonNull TextView activityBeachItemFlagTime,
      @NonNull MapView activityBeachItemGoogleMap, @NonNull TextView activityBeachItemHighTide,
      @NonNull TextView activityBeachItemHumidity, @NonNull ImageView activityBeachItemImage,
      @NonNull ImageView activityBeachItemImageGhost,
      @NonNull TextView activityBeachItemJellyfish,
      @NonNull ImageView activityBeachItemJellyfishImage,
      @NonNull TextView activityBeachItemJellyfishTime, @NonNull TextView activityBeachItemLowTide,
      @NonNull LinearLayout activityBeachItemMoreInfo,
      @NonNull TextView activityBeachItemMoreInfoTitle,
      @NonNull ScrollView activityBeachItemNestedScrollview,
      @NonNull ImageView activityBeachItemPartner1, @NonNull ImageView activityBeachItemPartner2,
      @NonNull TextView activityBeachItemPartners,
      @NonNull FlexboxLayout activityBeachItemPartnersContainer,
      @NonNull View activityBeachItemPartnersSeparator,
      @NonNull RelativeLayout activityBeachItemPopulationContainer,
      @NonNull ImageView activityBeachItemPopulationIcon,
      @NonNull TextView activityBeachItemPopulationLabel,
      @NonNull TextView activityBeachItemPopulationText,
      @NonNull LinearLayout activityBeachItemPopulationTextContainer,
      @NonNull TextView activityBeachItemPrecipitation, @NonNull TextView activityBeachItemPressure,
      @NonNull LinearLayout activityBeachItemRoot,
      @NonNull MaterialButton activityBeachItemSeeMoreInfo,
      @NonNull ImageView activityBeachItemServiceParking,
      @NonNull ImageView activityBeachItemServiceReducedMobility,
      @NonNull ImageView activityBeachItemServiceShowers,
      @NonNull ImageView activityBeachItemServiceSnackBar,
      @NonNull ImageView activityBeachItemServiceWc,
      @NonNull LinearLayout activityBeachItemServices,
      @NonNull TextView activityBeachItemServicesTitle, @NonNull TextView activityBeachItemSky,
      @NonNull ImageView activityBeachItemSkyImage, @NonNull TextView activityBeachItemTemperature,
      @NonNull TextView activityBeachItemTemperatureMaxMin,
      @NonNull MaterialToolbar activityBeachItemToolbar, @NonNull TextView activityBeachItemWind,
      @NonNull TextView activityBeachItemWindDirection, @NonNull RelativeLayout mapLayout) {
    // References are stored as given. The binding does not own the views; they stay part of the
    // inflated tree and of whatever parent it is attached to.
    this.rootView = rootView;
    this.activityBeachItemAboutTitle = activityBeachItemAboutTitle;
    this.activityBeachItemAddMoreInfo = activityBeachItemAddMoreInfo;
    this.activityBeachItemBeachInfo = activityBeachItemBeachInfo;
    this.activityBeachItemContent = activityBeachItemContent;
    this.activityBeachItemCurling = activityBeachItemCurling;
    this.activityBeachItemCurlingImage = activityBeachItemCurlingImage;
    this.activityBeachItemCurlingTime = activityBeachItemCurlingTime;
    this.activityBeachItemDescription = activityBeachItemDescription;
    this.activityBeachItemFlag = activityBeachItemFlag;
    this.activityBeachItemFlagImage = activityBeachItemFlagImage;
    this.activityBeachItemFlagTime = activityBeachItemFlagTime;
    this.activityBeachItemGoogleMap = activityBeachItemGoogleMap;
    this.activityBeachItemHighTide = activityBeachItemHighTide;
    this.activityBeachItemHumidity = activityBeachItemHumidity;
    this.activityBeachItemImage = activityBeachItemImage;
    this.activityBeachItemImageGhost = activityBeachItemImageGhost;
    this.activityBeachItemJellyfish = activityBeachItemJellyfish;
    this.activityBeachItemJellyfishImage = activityBeachItemJellyfishImage;
    this.activityBeachItemJellyfishTime = activityBeachItemJellyfishTime;
    this.activityBeachItemLowTide = activityBeachItemLowTide;
    this.activityBeachItemMoreInfo = activityBeachItemMoreInfo;
    this.activityBeachItemMoreInfoTitle = activityBeachItemMoreInfoTitle;
    this.activityBeachItemNestedScrollview = activityBeachItemNestedScrollview;
    this.activityBeachItemPartner1 = activityBeachItemPartner1;
    this.activityBeachItemPartner2 = activityBeachItemPartner2;
    this.activityBeachItemPartners = activityBeachItemPartners;
    this.activityBeachItemPartnersContainer = activityBeachItemPartnersContainer;
    this.activityBeachItemPartnersSeparator = activityBeachItemPartnersSeparator;
    this.activityBeachItemPopulationContainer = activityBeachItemPopulationContainer;
    this.activityBeachItemPopulationIcon = activityBeachItemPopulationIcon;
    this.activityBeachItemPopulationLabel = activityBeachItemPopulationLabel;
    this.activityBeachItemPopulationText = activityBeachItemPopulationText;
    this.activityBeachItemPopulationTextContainer = activityBeachItemPopulationTextContainer;
    this.activityBeachItemPrecipitation = activityBeachItemPrecipitation;
    this.activityBeachItemPressure = activityBeachItemPressure;
    // Receives the same object as rootView above, because bind passes the root view for both
    // parameters.
    this.activityBeachItemRoot = activityBeachItemRoot;
    this.activityBeachItemSeeMoreInfo = activityBeachItemSeeMoreInfo;
    this.activityBeachItemServiceParking = activityBeachItemServiceParking;
    this.activityBeachItemServiceReducedMobility = activityBeachItemServiceReducedMobility;
    this.activityBeachItemServiceShowers = activityBeachItemServiceShowers;
    this.activityBeachItemServiceSnackBar = activityBeachItemServiceSnackBar;
    this.activityBeachItemServiceWc = activityBeachItemServiceWc;
    this.activityBeachItemServices = activityBeachItemServices;
    this.activityBeachItemServicesTitle = activityBeachItemServicesTitle;
    this.activityBeachItemSky = activityBeachItemSky;
    this.activityBeachItemSkyImage = activityBeachItemSkyImage;
    this.activityBeachItemTemperature = activityBeachItemTemperature;
    this.activityBeachItemTemperatureMaxMin = activityBeachItemTemperatureMaxMin;
    this.activityBeachItemToolbar = activityBeachItemToolbar;
    this.activityBeachItemWind = activityBeachItemWind;
    this.activityBeachItemWindDirection = activityBeachItemWindDirection;
    // After this point every field is fixed. A new tree, for example after re-inflation, needs a
    // fresh call to bind rather than updating this instance.
    this.mapLayout = mapLayout;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout. Callers that hold this
   * class directly get LinearLayout methods without a cast, for example when passing the root to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attachment. With a null
   * parent, LayoutInflater creates no layout parameters for the root from any container. The
   * result is left unattached, which suits a caller that installs the root itself.
   */
  @NonNull
  public static ActivityBeachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null. Otherwise parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityBeachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater.inflate
    // would return the parent instead of the new view, and bind needs the new view. The parent is
    // still passed so the root's layout parameters are built for that container's type.
    View root = inflater.inflate(R.layout.activity_beach_item, parent, false);
    if (attachToParent) {
      // Adding the root afterwards gives the same result that attachToRoot would: the root becomes
      // the parent's last child.
      parent.addView(root);
    }
    // bind runs only after the root has been added. If a required view is missing, the exception
    // escapes while the root is already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast to one when stored. That cast is only
   * reached after the earlier id checks pass. For example, a FrameLayout root that also lacks the
   * flag view fails with the missing-view NullPointerException, not with a ClassCastException.
   */
  @NonNull
  public static ActivityBeachItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the first required view that was not found.
    int id;
    // Each failed check jumps to the single error path after this block. A complete run returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      // This lookup happens before id is first assigned and no check follows it. It never ends the
      // block, and its id never appears in the error message.
      TextView activityBeachItemAboutTitle = rootView.findViewById(R.id.activity_beach_item_about_title);

      // id is set before each lookup so that, if the check below breaks out, the variable names
      // exactly this view. The checks run in a fixed order. For example, if both the flag view and
      // the wind view are missing, the flag id is reported, because its check comes first;
      // reordering these pairs changes which id is reported.
      id = R.id.activity_beach_item_add_more_info;
      // findViewById's generic result is cast to the declared type on assignment. A view of an
      // incompatible class under this id therefore throws a ClassCastException here, which is a
      // different failure from the missing-view exception.
      MaterialButton activityBeachItemAddMoreInfo = rootView.findViewById(id);
      if (activityBeachItemAddMoreInfo == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_beach_info;
      LinearLayout activityBeachItemBeachInfo = rootView.findViewById(id);
      if (activityBeachItemBeachInfo == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_content;
      LinearLayout activityBeachItemContent = rootView.findViewById(id);
      if (activityBeachItemContent == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_curling;
      TextView activityBeachItemCurling = rootView.findViewById(id);
      if (activityBeachItemCurling == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_curling_image;
      ImageView activityBeachItemCurlingImage = rootView.findViewById(id);
      if (activityBeachItemCurlingImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_curling_time;
      TextView activityBeachItemCurlingTime = rootView.findViewById(id);
      if (activityBeachItemCurlingTime == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_description;
      HtmlTextView activityBeachItemDescription = rootView.findViewById(id);
      if (activityBeachItemDescription == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_flag;
      TextView activityBeachItemFlag = rootView.findViewById(id);
      if (activityBeachItemFlag == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_flag_image;
      ImageView activityBeachItemFlagImage = rootView.findViewById(id);
      if (activityBeachItemFlagImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_flag_time;
      TextView activityBeachItemFlagTime = rootView.findViewById(id);
      if (activityBeachItemFlagTime == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_google_map;
      // Only the lookup and presence check happen here. Nothing in this binding initialises or
      // starts the map.
      MapView activityBeachItemGoogleMap = rootView.findViewById(id);
      if (activityBeachItemGoogleMap == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_high_tide;
      TextView activityBeachItemHighTide = rootView.findViewById(id);
      if (activityBeachItemHighTide == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_humidity;
      TextView activityBeachItemHumidity = rootView.findViewById(id);
      if (activityBeachItemHumidity == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_image;
      ImageView activityBeachItemImage = rootView.findViewById(id);
      if (activityBeachItemImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_image_ghost;
      ImageView activityBeachItemImageGhost = rootView.findViewById(id);
      if (activityBeachItemImageGhost == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_jellyfish;
      TextView activityBeachItemJellyfish = rootView.findViewById(id);
      if (activityBeachItemJellyfish == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_jellyfish_image;
      ImageView activityBeachItemJellyfishImage = rootView.findViewById(id);
      if (activityBeachItemJellyfishImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_jellyfish_time;
      TextView activityBeachItemJellyfishTime = rootView.findViewById(id);
      if (activityBeachItemJellyfishTime == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_low_tide;
      TextView activityBeachItemLowTide = rootView.findViewById(id);
      if (activityBeachItemLowTide == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_more_info;
      LinearLayout activityBeachItemMoreInfo = rootView.findViewById(id);
      if (activityBeachItemMoreInfo == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_more_info_title;
      TextView activityBeachItemMoreInfoTitle = rootView.findViewById(id);
      if (activityBeachItemMoreInfoTitle == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_nested_scrollview;
      ScrollView activityBeachItemNestedScrollview = rootView.findViewById(id);
      if (activityBeachItemNestedScrollview == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_partner_1;
      ImageView activityBeachItemPartner1 = rootView.findViewById(id);
      if (activityBeachItemPartner1 == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_partner_2;
      ImageView activityBeachItemPartner2 = rootView.findViewById(id);
      if (activityBeachItemPartner2 == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_partners;
      TextView activityBeachItemPartners = rootView.findViewById(id);
      if (activityBeachItemPartners == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_partners_container;
      FlexboxLayout activityBeachItemPartnersContainer = rootView.findViewById(id);
      if (activityBeachItemPartnersContainer == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_partners_separator;
      View activityBeachItemPartnersSeparator = rootView.findViewById(id);
      if (activityBeachItemPartnersSeparator == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_population_container;
      RelativeLayout activityBeachItemPopulationContainer = rootView.findViewById(id);
      if (activityBeachItemPopulationContainer == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_population_icon;
      ImageView activityBeachItemPopulationIcon = rootView.findViewById(id);
      if (activityBeachItemPopulationIcon == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_population_label;
      TextView activityBeachItemPopulationLabel = rootView.findViewById(id);
      if (activityBeachItemPopulationLabel == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_population_text;
      TextView activityBeachItemPopulationText = rootView.findViewById(id);
      if (activityBeachItemPopulationText == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_population_text_container;
      LinearLayout activityBeachItemPopulationTextContainer = rootView.findViewById(id);
      if (activityBeachItemPopulationTextContainer == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_precipitation;
      TextView activityBeachItemPrecipitation = rootView.findViewById(id);
      if (activityBeachItemPrecipitation == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_pressure;
      TextView activityBeachItemPressure = rootView.findViewById(id);
      if (activityBeachItemPressure == null) {
        break missingId;
      }

      // The root itself is taken instead of searching for its id, since findViewById would only
      // return the same view. The cast is where a root that is not a LinearLayout first fails.
      // That happens only if every check above passed.
      LinearLayout activityBeachItemRoot = (LinearLayout) rootView;

      id = R.id.activity_beach_item_see_more_info;
      MaterialButton activityBeachItemSeeMoreInfo = rootView.findViewById(id);
      if (activityBeachItemSeeMoreInfo == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_service_parking;
      ImageView activityBeachItemServiceParking = rootView.findViewById(id);
      if (activityBeachItemServiceParking == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_service_reduced_mobility;
      ImageView activityBeachItemServiceReducedMobility = rootView.findViewById(id);
      if (activityBeachItemServiceReducedMobility == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_service_showers;
      ImageView activityBeachItemServiceShowers = rootView.findViewById(id);
      if (activityBeachItemServiceShowers == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_service_snack_bar;
      ImageView activityBeachItemServiceSnackBar = rootView.findViewById(id);
      if (activityBeachItemServiceSnackBar == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_service_wc;
      ImageView activityBeachItemServiceWc = rootView.findViewById(id);
      if (activityBeachItemServiceWc == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_services;
      LinearLayout activityBeachItemServices = rootView.findViewById(id);
      if (activityBeachItemServices == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_services_title;
      TextView activityBeachItemServicesTitle = rootView.findViewById(id);
      if (activityBeachItemServicesTitle == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_sky;
      TextView activityBeachItemSky = rootView.findViewById(id);
      if (activityBeachItemSky == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_sky_image;
      ImageView activityBeachItemSkyImage = rootView.findViewById(id);
      if (activityBeachItemSkyImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_temperature;
      TextView activityBeachItemTemperature = rootView.findViewById(id);
      if (activityBeachItemTemperature == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_temperature_max_min;
      TextView activityBeachItemTemperatureMaxMin = rootView.findViewById(id);
      if (activityBeachItemTemperatureMaxMin == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_toolbar;
      MaterialToolbar activityBeachItemToolbar = rootView.findViewById(id);
      if (activityBeachItemToolbar == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_wind;
      TextView activityBeachItemWind = rootView.findViewById(id);
      if (activityBeachItemWind == null) {
        break missingId;
      }

      id = R.id.activity_beach_item_wind_direction;
      TextView activityBeachItemWindDirection = rootView.findViewById(id);
      if (activityBeachItemWindDirection == null) {
        break missingId;
      }

      // The final presence check. Reaching the return below means every checked lookup returned a
      // view.
      id = R.id.map_layout;
      RelativeLayout mapLayout = rootView.findViewById(id);
      if (mapLayout == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field. Together with the
      // activityBeachItemRoot argument, this means two constructor parameters receive the same
      // object. The argument list must stay aligned, position by position, with the constructor's
      // parameter list.
      return new ActivityBeachItemBinding((LinearLayout) rootView, activityBeachItemAboutTitle,
          activityBeachItemAddMoreInfo, activityBeachItemBeachInfo, activityBeachItemContent,
          activityBeachItemCurling, activityBeachItemCurlingImage, activityBeachItemCurlingTime,
          activityBeachItemDescription, activityBeachItemFlag, activityBeachItemFlagImage,
          activityBeachItemFlagTime, activityBeachItemGoogleMap, activityBeachItemHighTide,
          activityBeachItemHumidity, activityBeachItemImage, activityBeachItemImageGhost,
          activityBeachItemJellyfish, activityBeachItemJellyfishImage, activityBeachItemJellyfishTime,
          activityBeachItemLowTide, activityBeachItemMoreInfo, activityBeachItemMoreInfoTitle,
          activityBeachItemNestedScrollview, activityBeachItemPartner1, activityBeachItemPartner2,
          activityBeachItemPartners, activityBeachItemPartnersContainer, activityBeachItemPartnersSeparator,
          activityBeachItemPopulationContainer, activityBeachItemPopulationIcon, activityBeachItemPopulationLabel,
          activityBeachItemPopulationText, activityBeachItemPopulationTextContainer, activityBeachItemPrecipitation,
          activityBeachItemPressure, activityBeachItemRoot, activityBeachItemSeeMoreInfo,
          activityBeachItemServiceParking, activityBeachItemServiceReducedMobility, activityBeachItemServiceShowers,
          activityBeachItemServiceSnackBar, activityBeachItemServiceWc, activityBeachItemServices,
          activityBeachItemServicesTitle, activityBeachItemSky, activityBeachItemSkyImage,
          activityBeachItemTemperature, activityBeachItemTemperatureMaxMin, activityBeachItemToolbar,
          activityBeachItemWind, activityBeachItemWindDirection, mapLayout);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing map_layout
    // produces "Missing required view with ID: com.quadeza.app:id/map_layout". Only the first
    // missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that want to handle a missing view must
    // catch that type. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
