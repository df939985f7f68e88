/*
 * Shows a swipeable tutorial of local images and hands off to the web view. onCreate first binds
 * the view model and lifecycle owner, then builds the pager and its indicator, then observes the
 * view model's start event. The pass button starts disabled and gray and becomes enabled and blue
 * once the pager scrolls on its last page. When onClickStart fires, the guide is marked as visited
 * in preferences and WebViewActivity is started with the start URL under the urlPath key. Back
 * must be pressed twice within two seconds to leave.
 */
package app.fendetia.android.view.guide

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import app.fendetia.android.R
import app.fendetia.android.base.BaseActivity
import app.fendetia.android.databinding.GuideActivityBinding
import app.fendetia.android.model.image.AvailableNetworkingImage
import app.fendetia.android.model.image.LocalImage
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.component.ImageViewAdapter
import app.fendetia.android.view.component.ViewPagerIndicator
import app.fendetia.android.view.webview.WebViewActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideActivity: BaseActivity<GuideActivityBinding, GuideViewModel>() {
    override fun getLayoutResourceId(): Int = R.layout.guide_activity
    override val viewModel: GuideViewModel by viewModel()

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is set leaves the screen.
     */
    private var doubleBackToExitPressedOnce = false

    private var imgArr: ArrayList<AvailableNetworkingImage>? = null
    private lateinit var btnPass: Button
    private lateinit var imageViewAdapter: ImageViewAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var event_indi: ViewPagerIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets the view model and lifecycle owner before observers are attached, so
        // LiveData used in the layout updates it.
        viewDataBinding.viewModel = viewModel
        viewDataBinding.lifecycleOwner = this
        setUpViews()
        setUpObservers()
    }

    private fun setUpViews() {
        initViewpager(initImageArr())
    }
    private fun initImageArr(): ArrayList<AvailableNetworkingImage> {
        imgArr = ArrayList()
        imgArr?.add(LocalImage(R.drawable.bg_tutorial1))
        imgArr?.add(LocalImage(R.drawable.bg_tutorial2))
        imgArr?.add(LocalImage(R.drawable.bg_tutorial3))
        imgArr?.add(LocalImage(R.drawable.bg_tutorial4))
        imgArr?.add(LocalImage(R.drawable.bg_tutorial5))

        // At most the first three pages are shown
        if (imgArr!!.size > 3) imgArr = java.util.ArrayList(imgArr!!.subList(0, 3))

        // After the cut, the list of five images gives three pages, at indices 0 to 2.
        return imgArr!!
    }

    private fun initViewpager(images: ArrayList<AvailableNetworkingImage>) {
        btnPass = findViewById(R.id.btnPass)
        btnPass.isEnabled = false
        btnPass.setBackgroundColor(Color.parseColor("#494949"))
        btnPass.text = "시작하기"

        viewPager = findViewById(R.id.event_vipg)
        event_indi = findViewById(R.id.event_indi)

        imageViewAdapter = ImageViewAdapter(this, images)
        viewPager.adapter = imageViewAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // With three images the button unlocks once position is 2, that is while the last
                // page is shown or being scrolled; nothing here disables it again.
                if (position == images.size - 1) {
                    btnPass.isEnabled = true
                    btnPass.setBackgroundColor(Color.parseColor("#2075c8"))
                    btnPass.text = "시작하기"
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        event_indi.setViewPager(viewPager, 10)
        event_indi.notifyDataSetChanged(R.drawable.ind_guide)
        imageViewAdapter.notifyDataSetChanged()
    }

    private fun setUpObservers() {
        viewModel.onClickStart.observe(this, Observer {
            // The visited flag is written under VISITED_GUIDE before the web view is launched.
            NaraePreference.getInstance(this@GuideActivity).put("VISITED_GUIDE", true)

            val intents = Bundle()
            // The bundle key urlPath carries the start address to WebViewActivity.
            intents.putString("urlPath", makeStartURL())

            menuStartAndFinish(this@GuideActivity, WebViewActivity::class, intents) {}
        })
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        doubleBackToExitPressedOnce = true
        Toast.makeText(this, R.string.main_finish_msg, Toast.LENGTH_SHORT).show()
        // The reset runs 2000 ms after the first press, so a slower second press only shows the
        // toast again.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
    private fun makeStartURL(): String {
        return "http://www.sample-host.example/Apps"
    }
}
