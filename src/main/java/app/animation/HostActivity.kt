package app.animation

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.notification.NotificationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** The app's start: shows the home list. */
class HostActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    lateinit var adapterHost: AdapterHost
    private lateinit var adapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
        adapterHost = AdapterHost(this, Navigator(findViewById<ViewGroup>(R.id.home)))
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        adapter = ItemAdapter(homeItems())
        list.adapter = adapter
        ItemTouchHelper(adapterHost.dismissTarget).attachToRecyclerView(list)
        adapterHost.dispatcher.chipData = ChipData({ host, item -> item.presenter.open(host) }, adapter)
        NotificationListener.onChange = Runnable { refreshHome() }
    }

    /** Builds the home list anew from the apps and the app's other rows. */
    fun refreshHome() = adapter.setItems(homeItems())

    private fun homeItems(): MutableList<ListItem> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val items: MutableList<ListItem> = packageManager.queryIntentActivities(launcher, 0).mapTo(ArrayList()) {
            val app = it.activityInfo
            AppListItem(AppEntry(it.loadLabel(packageManager).toString(), ComponentName(app.packageName, app.name)), it.loadIcon(packageManager))
        }
        NotificationListener.instance?.entries?.forEach {
            items.add(NotificationItem(adapterHost, it))
            if (it.notification.actions != null) {
                val presenter = ChipPresenter(it)
                items.add(ChipGroupItem(adapterHost, presenter, presenter.stateRef.get(), ChipStyle.DEFAULT, false, true))
            }
        }
        items.add(actionRow(R.string.settings, R.drawable.ic_settings) {})
        items.add(actionRow(R.string.subscription, R.drawable.ic_subscription) {})
        return items
    }

    private fun actionRow(titleRes: Int, iconRes: Int, handler: () -> Unit) =
        ActionItem(adapterHost, titleRes, iconRes, handler, HeaderData(null, getString(titleRes)))

    @Deprecated("Back closes the screen on top before the activity")
    override fun onBackPressed() {
        if (!adapterHost.navigator.pop()) super.onBackPressed()
    }

    override fun onDestroy() {
        NotificationListener.onChange = null
        cancel()
        super.onDestroy()
    }
}
