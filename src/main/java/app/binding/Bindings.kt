/*
 * Holders of views already looked up from the two screens' layouts. They find and inflate nothing,
 * so whoever builds them must pass views from the matching layout. @JvmField makes each one a
 * plain public field for Java callers, and ToolbarBinding groups the app bar with its toolbar
 * inside ListBinding.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout

/** The views of activity_main. */
class ListBinding(@JvmField val root: LinearLayout, @JvmField val adViewContainer: LinearLayout,
        @JvmField val toolbar: ToolbarBinding, @JvmField val list: RecyclerView)

class ToolbarBinding(@JvmField val appBarLayout: AppBarLayout, @JvmField val toolbar: Toolbar)

/** The views of activity_image_detail. */
class ImageDetailBinding(@JvmField val root: ConstraintLayout, @JvmField val downloadProgress: ConstraintLayout,
        @JvmField val titleView: TextView, @JvmField val progressBar: ProgressBar,
        @JvmField val subtitleView: TextView, @JvmField val pager: ViewPager)
