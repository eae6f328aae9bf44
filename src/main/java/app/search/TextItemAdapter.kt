package app.search

import android.content.Context
import android.widget.ArrayAdapter
import app.model.CheckListType

/**
 * Drop-down items of an auto-complete field: institutions show their name, other items their text.
 */
class TextItemAdapter(context: Context, items: List<*>) :
    ArrayAdapter<String>(
        context,
        android.R.layout.simple_dropdown_item_1line,
        items.map { if (it is CheckListType) it.name.toString() else it.toString() }
    )
