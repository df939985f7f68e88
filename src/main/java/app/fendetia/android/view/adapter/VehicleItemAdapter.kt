/*
 * Lists VehicleInfo names in an AdapterView, one TextView per row, from the items list the caller
 * assigns.
 */
package app.fendetia.android.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.fendetia.android.model.VehicleInfo

class VehicleItemAdapter : BaseAdapter() {
    var items: List<VehicleInfo> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): VehicleInfo = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made.
        val view = convertView as? TextView ?: TextView(parent.context)
        view.text = items[position].name
        return view
    }
}
