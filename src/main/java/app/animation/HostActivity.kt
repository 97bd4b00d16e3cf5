package app.animation

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** The app's start: shows the home list. */
class HostActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    lateinit var adapterHost: AdapterHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
        adapterHost = AdapterHost(this)
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ItemAdapter(homeItems())
    }

    private fun homeItems(): MutableList<ListItem> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0).mapTo(ArrayList()) {
            val app = it.activityInfo
            AppListItem(AppEntry(it.loadLabel(packageManager).toString(), ComponentName(app.packageName, app.name)), it.loadIcon(packageManager))
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
