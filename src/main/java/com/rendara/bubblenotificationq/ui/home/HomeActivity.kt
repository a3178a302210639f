/*
 * Hosts the app's main screens in one fragment container, switching between welcome, permission
 * and home as the view model's viewState changes, and opening the settings activity for SETTINGS.
 * About 1.5 s after creation it picks HOME or PERMISSION, depending on whether bubbles can be
 * drawn. onResume falls back to PERMISSION if that right is lost. Before the home screen appears,
 * a loaded interstitial ad may be shown to users who have not purchased, and the home fragment
 * then follows in onAdClosed. Back presses start a chain of ExitAppDialog prompts (exit, then rate
 * or feedback), and their callbacks land in this activity.
 */
package com.rendara.bubblenotificationq.ui.home

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.rendara.bubblenotificationq.BuildConfig
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.base.ThemedActivity
import com.rendara.bubblenotificationq.ui.settings.SettingsActivity
import com.rendara.bubblenotificationq.ui.settings.SettingsFragment
import com.rendara.bubblenotificationq.util.AnimationEndListener
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.bubblenotificationq.util.canShowBubble
import com.rendara.payment.data.local.entity.PremiumStatus

import timber.log.Timber

class HomeActivity : ThemedActivity(),
  PermissionFragment.PermissionListener, ExitAppDialog.ExitAppDialogListener,
  TranslateDialogFragment.TranslateDialogListener {

  private lateinit var mViewModel: HomeViewModel
  private var fragmentManager: FragmentManager? = null
  /**
   * Created at most once per activity instance; its non-null value is what blocks a second load in
   * loadInterstitialAd.
   */
  private var interstitialAd: InterstitialAd? = null
  private var toolbar: Toolbar? = null
  private var logoView: LottieAnimationView? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_home)
    findViewById<Toolbar>(R.id.toolbar)?.let {
      toolbar = it
      setSupportActionBar(it)
      supportActionBar?.let { actionBar ->
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
      }
    }
    logoView = findViewById(R.id.logo)
    fragmentManager = supportFragmentManager
    mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    // WELCOME, PERMISSION and HOME replace the container fragment, while SETTINGS opens a separate
    // activity and leaves the container as it is.
    mViewModel.viewState.observe(this, Observer { viewState: ViewState ->
      Timber.d("view changed: " + viewState.name)
      if (ViewState.WELCOME == viewState) {
        showFragment(fragmentManager!!, "welcome")
      } else if (ViewState.HOME == viewState) {
        // The ad takes the place of the home screen only when no ad has opened yet (isActive
        // false), one is loaded and the user has not purchased. onAdOpened then sets isActive, so
        // later HOME changes go straight to the fragment, and onAdClosed shows it after the ad.
        if (!mViewModel.isActive && interstitialAd?.isLoaded == true && !mViewModel.isPurchased()) {
          interstitialAd?.show()
        } else {
          showFragment(fragmentManager!!, "home")
        }
      } else if (ViewState.PERMISSION == viewState) {
        showFragment(fragmentManager!!, "permission")
      } else if (ViewState.SETTINGS == viewState) {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
      }
    })
    // Only logs premium changes; purchase checks go through isPurchased instead.
    mViewModel.billingStatus.observe(this, PremiumObserver.instance)

    // Both branches wait the same 1500 ms before setting the first screen state.
    if (hasOverlayPermission()) {
      //check has permissions to show bubble
      Handler().postDelayed({
        mViewModel.setViewState(ViewState.HOME)
      }, 1500)
    } else {
      Handler().postDelayed({
        mViewModel.setViewState(ViewState.PERMISSION)
      }, 1500)
    }

    //Init firebase
    FirebaseAnalytics.getInstance(this)

    //Init admob
    MobileAds.initialize(this, InitializationListener.instance)


    // now and timeShowAd are read once here, so every later billingStatus change compares against
    // these creation-time values; repeated triggers are absorbed by the null check in
    // loadInterstitialAd.
    val now = System.currentTimeMillis()
    val timeShowAd = PreferenceStore.getLastTimeShowAd(this)
    // Times are in ms from System.currentTimeMillis. For example, with an interval of 60000, an ad
    // last opened 30000 ms ago skips loading. Purchased users never load one, so the check waits
    // for the stored purchase state.
    mViewModel.billingStatus.observe(this, Observer {
      if (now - timeShowAd > BuildConfig.AD_INTERVAL_TIME && !mViewModel.isPurchased())
        loadInterstitialAd()
    })

    //Config remote
    val remoteConfig = Firebase.remoteConfig
    val configSettings = remoteConfigSettings {
      // Caps network fetches at one per hour; fetches within that window use the cached values.
      setMinimumFetchIntervalInSeconds(3600L)
    }
    remoteConfig.setConfigSettingsAsync(configSettings)
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    // fetchAndActivate finishes asynchronously, so the flag read next comes from previously
    // activated values or the XML defaults, not from this fetch.
    remoteConfig.fetchAndActivate()
    val enableDiscountPremium = remoteConfig.getBoolean("enable_discount_premium")
    Timber.d("enableDiscountPremium= $enableDiscountPremium")

  }

  /**
   * Singleton used only to log the Mobile Ads initialization status.
   */
  internal class InitializationListener private constructor() : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus?) {
      Timber.d("onInitializationComplete %s", status)
    }

    companion object {
      val instance = InitializationListener()
    }
  }

  override fun onResume() {
    super.onResume()
    // Covers the overlay right being revoked in system settings while home is shown; a PERMISSION
    // state is not moved back to HOME here.
    if (mViewModel.viewState.value == ViewState.HOME && !hasOverlayPermission())
      mViewModel.setViewState(ViewState.PERMISSION)
  }

  /**
   * Uses the fragment found under the tag or a new one from createFragment, slides it into the
   * container, then syncs the toolbar and logo to the same tag.
   */
  private fun showFragment(fragmentManager: FragmentManager, tag: String) {
    val fragment = fragmentManager.findFragmentByTag(tag) ?: createFragment(tag)

    val ft: FragmentTransaction = fragmentManager.beginTransaction()
    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
    ft.replace(R.id.fragmentContainer, fragment)
    ft.commit()

    //update toolbar visibility
    updateToolbarVisibility(tag)
    updateLogoVisibility(tag)

  }

  private fun updateLogoVisibility(tag: String) {
    // The logo plays only on welcome and permission. For home, the 500 ms animate() call changes
    // no property and acts as a delay before the logo becomes GONE; any other tag hides it at
    // once.
    when (tag) {
      "welcome", "permission" -> {
        //show logo
        logoView!!.visibility = View.VISIBLE
        logoView!!.playAnimation()
      }
      "home" -> {
        //hide logo
        logoView!!.cancelAnimation()
        logoView!!.animate().setDuration(500)
          .setListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
              animation!!.cancel()
              logoView!!.visibility = View.GONE
            }
          }).start()
      }
      else -> {
        logoView!!.visibility = View.GONE
        logoView!!.cancelAnimation()
      }
    }
  }

  private fun updateToolbarVisibility(tag: String) {
    // Home fades the toolbar in from alpha 0 to 1 over 400 ms; tags other than welcome, permission
    // and home leave it unchanged.
    when (tag) {
      "welcome", "permission" -> {
        toolbar?.visibility = View.GONE
      }
      "home" -> {
        toolbar?.apply {
          visibility = View.VISIBLE
          alpha = 0f
          animate().alpha(1f)
            .setDuration(400)
            .setListener(object : Animator.AnimatorListener {
              override fun onAnimationStart(animation: Animator) {
              }

              override fun onAnimationEnd(animation: Animator) {
                toolbar!!.visibility = View.VISIBLE
              }

              override fun onAnimationCancel(animation: Animator) {
              }

              override fun onAnimationRepeat(animation: Animator) {
              }
            })
            .start()
        }

      }
    }
  }

  override fun onBackPressed() {
    // SETTINGS goes back to HOME first. Otherwise the exit prompt appears if shouldShowExitDialog
    // allows it, and if not, default back handling runs.
    if (mViewModel.viewState.value == ViewState.SETTINGS) {
      mViewModel.setViewState(ViewState.HOME)
    } else if (ExitAppDialog.shouldShowExitDialog(this)) {
      ExitAppDialog.show(supportFragmentManager, "exit_app_fragment")
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Positive on the exit prompt chains into the rate prompt, while positive on rate, feedback or
   * the translate tag opens the matching link through HomeLinks.
   */
  override fun onDialogPositiveClicked(tag: String) {
    Timber.d("on exit app dialog positive clicked: %s", tag)
    when (tag) {
      "exit_app_fragment" -> {
        ExitAppDialog.show(supportFragmentManager, "rate_app_fragment")
      }
      "rate_app_fragment" -> HomeLinks.openRating(this)
      "feedback_app_fragment" -> HomeLinks.openFeedback(this)
      "translate_fragment" -> HomeLinks.openTranslation(this)
    }
  }

  override fun onExitDialogNeutralClicked(tag: String) {
    Timber.d("on exit app dialog neutral clicked: %s", tag)
    // From now on shouldShowExitDialog always returns false.
    PreferenceStore.setExitDialogDoNotShowAgain(this, true)
    // Calls the base back handler directly, skipping this class's override, so the exit prompt is
    // not offered again.
    super.onBackPressed()
  }

  override fun onExitDialogCancelled(tag: String) {
    Timber.d("on exit app dialog cancelled: %s", tag)
    // Cancelling or declining the exit prompt leads to the feedback prompt. Cancelling rate or
    // feedback goes to the base back handler, bypassing the override as in the neutral case.
    when (tag) {
      "rate_app_fragment", "feedback_app_fragment" -> super.onBackPressed()
      "exit_app_fragment" -> ExitAppDialog.show(supportFragmentManager, "feedback_app_fragment")
    }
  }

  private fun loadInterstitialAd() {
    // Loads at most one ad per activity instance, and none once an ad has opened.
    if (interstitialAd != null || mViewModel.isActive) return
    interstitialAd = InterstitialAd(this)
    interstitialAd?.let {
      it.adUnitId = getString(R.string.ads_interstitial_id)
      it.loadAd(AdRequest.Builder().build())
      it.adListener = object : AdListener() {
        override fun onAdLoaded() {
          super.onAdLoaded()
          Timber.d("onAdLoaded")
        }

        // Marks the ad as shown so the HOME observer stops diverting to it, and stores the time
        // that the next launch's AD_INTERVAL_TIME check reads.
        override fun onAdOpened() {
          super.onAdOpened()
          Timber.d("onAdOpened")
          //set ad is showing
          mViewModel.isActive = true
          //update time show ad
          PreferenceStore.setLastTimeShowAd(this@HomeActivity, System.currentTimeMillis())
        }

        override fun onAdFailedToLoad(p0: LoadAdError?) {
          super.onAdFailedToLoad(p0)
          Timber.d("onAdFailedToLoad")
        }

        // The HOME change that triggered the ad skipped the fragment, so the home screen is shown
        // here once the ad closes.
        override fun onAdClosed() {
          super.onAdClosed()
          Timber.d("onAdClosed")
          showFragment(fragmentManager!!, "home")
        }
      }
    }
  }

  override fun onOverlayPermissionRequested() {
    // The overlay-permission settings screen exists only from API 23; on older versions this does
    // nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val myIntent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + this.packageName)
      )
      myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivityForResult(myIntent, 12347)
    }
  }

  override fun onNotificationPermissionRequested() {
    var myintent = Intent()
    // Opens the system notification-listener settings by its action string, without waiting for a
    // result.
    myintent.action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
    myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(myintent)
  }

  override fun onStartClicked() {
    mViewModel.setViewState(ViewState.HOME)
  }

  private fun hasOverlayPermission() = canShowBubble(this)

  /**
   * Unknown tags fall back to WelcomeFragment. The permission fragment gets this activity as its
   * listener so its callbacks reach the overrides here.
   */
  private fun createFragment(tag: String): Fragment {
    return when (tag) {
      "welcome" -> {
        WelcomeFragment()
      }
      "permission" -> {
        val fragment = PermissionFragment()
        fragment.setListener(this)
        fragment
      }
      "home" -> {
        HomeFragment()
      }
      "settings" -> {
        SettingsFragment()
      }
      else -> {
        WelcomeFragment()
      }
    }
  }

  enum class ViewState {
    WELCOME, PERMISSION, HOME, SETTINGS
  }

  /**
   * Singleton that only logs billing status changes.
   */
  private class PremiumObserver private constructor() : Observer<PremiumStatus> {
    override fun onChanged(premium: PremiumStatus?) {
      Timber.d("premium changed, premium= $premium")
    }

    companion object {
      val instance = PremiumObserver()
    }

  }
}
