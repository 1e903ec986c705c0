/*
 * Shows a list of NotificationsBody entries in a RecyclerView, one notification_layout row per
 * entry. onCreateViewHolder only inflates the row. onBindViewHolder looks up the row's four views
 * and fills in the title, body, date and a read or unread icon from the entry at that position.
 * Clicks on unread entries go to the OnNotificationSelected delegate passed to the constructor.
 */
package mx.fenvarex.Credi5.views.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.NotificationsBody

/**
 * The list is kept by reference and never reassigned in this class, and getItemCount and binding
 * read it directly, so a caller that changes it must notify the adapter.
 */
class AdapterNotification (lstNotification: List<NotificationsBody>, delegate : OnNotificationSelected
): RecyclerView.Adapter<AdapterNotification.ViewHolder>(){

    private var _lstNotification : List<NotificationsBody>
    private var _delegate : OnNotificationSelected
    init {
        _lstNotification = lstNotification
        _delegate = delegate
    }

    /**
     * The fields are empty when the holder is created and are set in onBindViewHolder, so reading
     * one before the first bind throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var textTitle: TextView
        lateinit var textBody: TextView
        lateinit var image: ImageView
        lateinit var textDate: TextView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_layout, parent, false)
        return ViewHolder(v)
    }


    override fun getItemCount(): Int {
        return _lstNotification.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These lookups run on every bind, including for recycled rows, and assign the same views
        // again each time.
        holder.textTitle = holder.itemView.findViewById(R.id.textTitleNotification)
        holder.textBody = holder.itemView.findViewById(R.id.textNotificationBody)
        holder.image = holder.itemView.findViewById(R.id.imgIcon)
        holder.textDate = holder.itemView.findViewById(R.id.textDateNotification)
        // An opc_pending_read of 1 means unread and shows the unread icon; any other value, for
        // example 0 or 2, shows the read icon.
        holder.image.setImageResource(if(_lstNotification[position].opc_pending_read == 1) R.drawable.ic_baseline_mark_unread_chat_alt_24 else R.drawable.ic_baseline_mark_chat_read_24)
        holder.textTitle.text = _lstNotification[position].des_title.toString()
        holder.textBody.text = _lstNotification[position].des_body.toString()
        // The localized prefix is joined to fec_notification as it is, with no date formatting
        // here.
        holder.textDate.text = holder.itemView.context.resources.getString(R.string.k_date_notification) + _lstNotification[position].fec_notification

        // A click listener is attached only when opc_pending_read is 1; a recycled row that is read
        // loses the one it had. The delegate receives the row view, title, body, icon and the whole
        // entry.
        if(_lstNotification[position].opc_pending_read == 1)
        {
            holder.itemView.setOnClickListener {
                _delegate.OnSelectedItem(holder.itemView, _lstNotification[position].des_title.toString(), _lstNotification[position].des_body.toString(),holder.image,_lstNotification[position])
            }

        }
        else holder.itemView.setOnClickListener(null)

    }




}
