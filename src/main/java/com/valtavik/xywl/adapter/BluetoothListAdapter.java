/*
 * Lays out connected and discovered Bluetooth devices in one RecyclerView, split into two
 * header-titled sections. Position 0 is the connected header, and connected devices follow from
 * position 1. The second header sits at connDevices.size()+1, with discovered devices after it.
 * The same offsets are used in getItemCount, getItemViewType, onBindViewHolder and the row click
 * handler, so these four must change together. A click reports the index within the device's own
 * list and whether that list is the connected one.
 */
package com.valtavik.xywl.adapter;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.customer_view.OnRecyclerViewClickListener;

import java.util.ArrayList;

/**
 * 蓝牙列表适配器
 */

public class BluetoothListAdapter extends RecyclerView.Adapter {


    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_CONTENT = 2;
    private LayoutInflater inflater;
    private ArrayList<BluetoothDevice> connDevices;
    private ArrayList<BluetoothDevice> searchedDevices;
    private Context mcontext;
    private OnRecyclerViewClickListener onRecyclerViewClickListener;

    /**
     * Both lists are kept by reference. The caller mutates them and must notify the adapter.
     */
    public BluetoothListAdapter(ArrayList<BluetoothDevice> connDevices, ArrayList<BluetoothDevice> searchedDevices, Context mcontext) {
        this.connDevices = connDevices;
        this.searchedDevices = searchedDevices;
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only header positions get the header layout; every other position gets a device row.
        if (viewType == ITEM_TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_bluetooth_header, parent, false);
            holder = new BluetoothHeaderViewHolder(view);

        } else {
            view = inflater.inflate(R.layout.item_bluetooth, parent, false);
            holder = new BluetoothContentViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        System.out.println("position = " + position);
        if (h instanceof BluetoothHeaderViewHolder) {
            BluetoothHeaderViewHolder holder = (BluetoothHeaderViewHolder) h;
            // The first header titles the connected section, and the header at
            // connDevices.size()+1 titles the searched section.
            if (position == 0) {
                holder.mTvHeaderType.setText(mcontext.getString(R.string.connedDevices));
            } else {
                holder.mTvHeaderType.setText(mcontext.getString(R.string.searchedDevices));
            }
        } else if (h instanceof BluetoothContentViewHolder) {
            BluetoothContentViewHolder holder = (BluetoothContentViewHolder) h;
            BluetoothDevice currDevice;
            // This is the first discovered-device position, past both headers and all connected
            // rows. With 2 connected and 3 discovered devices, it is 4: positions 1–2 map to
            // connected indexes 0–1, and positions 4–6 map to discovered indexes 0–2.
            int index = connDevices.size() + 2;
            if (position >= index) {
                currDevice = searchedDevices.get(position - index);
            } else {
                currDevice = connDevices.get(position - 1);
            }
            // Devices whose major class is IMAGING get the printer icon; all others get the
            // generic Bluetooth icon.
            if (currDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                holder.mIvicon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.printer));
            } else {
                holder.mIvicon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.bluetooth));
            }

            holder.mTvName.setText(currDevice.getName());
        }
    }

    @Override
    public int getItemCount() {
        // The second header is counted only when discovered devices exist. With 2 connected and
        // none discovered, the count is 3: one header and two rows. With 3 discovered, it is 7.
        return searchedDevices.size() > 0 ? connDevices.size() + searchedDevices.size() + 2 : connDevices.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // When there are no connected devices, positions 0 and 1 are both headers, and discovered
        // devices start at 2.
        return position == 0 || position == connDevices.size() + 1 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }


    class BluetoothContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvicon;
        private final TextView mTvName;

        public BluetoothContentViewHolder(final View itemView) {
            super(itemView);
            mIvicon = (ImageView) itemView.findViewById(R.id.iv_bluetooth_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_bluetooth_name);
            // The listener is set once per holder and reads the holder's position at click time,
            // so it stays correct after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = connDevices.size() + 2;
                    int position = getPosition();
                    if (position >= index) {
                        // The listener must have been set through setOnRecyclerViewClickListener
                        // before any row is clicked, because it is called without a null check.
                        onRecyclerViewClickListener.onItemClick(position - index, itemView, false);
                    } else
                        onRecyclerViewClickListener.onItemClick(position - 1, itemView, true);
                }
            });
        }
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener onRecyclerViewClickListener) {
        this.onRecyclerViewClickListener = onRecyclerViewClickListener;
    }

    class BluetoothHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvHeaderType;

        public BluetoothHeaderViewHolder(View itemView) {
            super(itemView);
            mTvHeaderType = (TextView) itemView.findViewById(R.id.tv_bluetooth_header_type);
        }
    }
}
