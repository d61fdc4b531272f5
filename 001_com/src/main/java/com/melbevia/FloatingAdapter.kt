package com.melbevia

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The entries of the floating menu; each one is shown as its icon above its name. Setting items
 * tells the observers (the menu view rebuilds its menus).
 */
class FloatingAdapter : BaseAdapter() {
    var items: MutableList<FloatingMenuItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): FloatingMenuItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val context = parent.context
        val entry = LinearLayout(context)
        entry.orientation = LinearLayout.VERTICAL
        entry.gravity = Gravity.CENTER
        val icon = ImageView(context)
        icon.setImageResource(item.imgResId)
        entry.addView(icon)
        val name = TextView(context)
        name.text = item.menuName
        entry.addView(name)
        return entry
    }
}
