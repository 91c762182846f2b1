/*
 * Backs a city picker list: each LocationBean in the city list becomes one row showing the city
 * name, its owner city and town, and a section-letter view fed from the first character of its id.
 * The constructor scans the list once and records, for each uppercase initial, the first position
 * that carries it. getStartPositionOfSection answers index-bar lookups from that map. The hot-city
 * list is turned into a separate SimpleAdapter of trimmed names. The list mode in mType decides
 * both the view-type scheme and whether section letters are considered at all.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talleno.lib.widget.sectionbar.Indexer;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.LocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtzoneCityAdapter extends ArrayAdapter implements Indexer {
    private final int VIEW_DEFAULT = 0;
    private final int VIEW_LOCATION = 1;
    private final int VIEW_HOT = 2;
    private Handler mHandler;
    /**
     * Maps an uppercase id initial to the first list position whose id starts with it; it is
     * filled once in the constructor, so later changes to the city list are not reflected here.
     */
    private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();


    public enum ListType {SEARCH_RESULT, ALL_CITY}

    private final LayoutInflater mInflate;

    public List<LocationBean> mHotCitys;

    public List<LocationBean> mCitys;


    private SimpleAdapter mHotCitysAdapter;

    /**
     * Only ALL_CITY uses three view types and section letters; SEARCH_RESULT reports a single view
     * type and hides every section view.
     */
    private ListType mType = ListType.ALL_CITY;

    public AtzoneCityAdapter(Context context, List<LocationBean> hotCitys, List<LocationBean> citys, Handler mHandler) {
        // The same list object is handed to ArrayAdapter, so base-class operations and mCitys see
        // one list; the layout id -1 is not used for rows because getView is overridden.
        super(context, -1, citys);
        mCitys = citys;

        mInflate = LayoutInflater.from(context);
        this.mHandler = mHandler;
        mHotCitys = hotCitys;
        // Only the first occurrence of each initial is kept, so the list must already be grouped
        // by initial for an entry to point at a section start; e.g. ids "bj", "Bd", "sh" at
        // positions 0 to 2 give B→0 and S→2. Null or empty ids are skipped.
        for (int i = 0; i < mCitys.size(); i++) {
            LocationBean city = mCitys.get(i);
            String id = city.getId();
            if (id != null && !"".equals(id)) {
                id = id.toUpperCase();
                String index = id.substring(0, 1);
                if (!indexMap.containsKey(index)) {
                    indexMap.put(index, i);
                }
            }
        }
        // Each hot city becomes a one-entry map whose "name" key the SimpleAdapter below binds to
        // R.id.tvText.
        List<Map<String, String>> hotCitysData = new ArrayList<>();
        for (int i = 0; i < hotCitys.size(); i++) {
            Map<String, String> itemData = new HashMap<>();
            itemData.put("name", simpfyCityName(hotCitys.get(i).getCityName()));
            hotCitysData.add(itemData);
        }

        mHotCitysAdapter = new SimpleAdapter(getContext(), hotCitysData, R.layout.item_atzone_hot_city, new String[]{"name"},
                new int[]{R.id.tvText});
    }

    /**
     * Drops one trailing 市 character, so "X市" becomes "X"; city must be non-null because endsWith
     * is called on it.
     */
    private String simpfyCityName(String city) {
        if (city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }


    @Override
    public int getItemViewType(int position) {
        // In ALL_CITY mode positions 0 and 1 report the location and hot types and every later
        // position the default type; these numbers must stay below getViewTypeCount.
        if (mType == ListType.ALL_CITY) {
            switch (position) {
                case 0:
                    return VIEW_LOCATION;
                case 1:
                    return VIEW_HOT;
                default:
                    return VIEW_DEFAULT;
            }
        } else {
            return VIEW_DEFAULT;
        }

    }

    @Override
    public int getViewTypeCount() {
        if (mType == ListType.ALL_CITY) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return mType == ListType.ALL_CITY ? mCitys.size() : mCitys.size();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //judge type
        ViewHolder holder;
        // All three types go through the same inflation and binding, so rows at positions 0 and 1
        // still show entries from mCitys.
        int type = getItemViewType(position);
        if (type == VIEW_LOCATION || type == VIEW_DEFAULT || type == VIEW_HOT) {
            ListType vType = mType;
            if (vType == ListType.ALL_CITY) {
                // A recycled view brings its ViewHolder back through the tag, so the view lookups
                // run once per view and only text and visibility are rewritten below.
                if (convertView == null) {
                    convertView = mInflate.inflate(R.layout.item_atzone_city, parent, false);
                    holder = new ViewHolder();
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
                    holder.tvCityTown = (TextView) convertView.findViewById(R.id.tv_city_town);
                    holder.tvSection = (TextView) convertView.findViewById(R.id.tv_city_section);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

            } else {
                if (convertView == null) {
                    convertView = mInflate.inflate(R.layout.item_atzone_city, parent, false);
                    holder = new ViewHolder();
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
                    holder.tvCityTown = (TextView) convertView.findViewById(R.id.tv_city_town);
                    holder.tvSection = (TextView) convertView.findViewById(R.id.tv_city_section);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();

                }

            }

            LocationBean bean = mCitys.get(position);
            holder.tvName.setText(bean.getCityName());
            // A null owner city or town name prints as "null" through string concatenation.
            holder.tvCityTown.setText(bean.getOwnerCityName() + " " + bean.getTownName());

            // Keeps the bound LocationBean on the name view so it can be read back from that view.
            holder.tvName.setTag(bean);
            String id = bean.getId();

            // Null and empty ids get no section letter.
            if (id != null && !"".equals(id)) {
                id = id.toUpperCase();
                char ch = id.charAt(0);
                if (this.mType == ListType.ALL_CITY) {
                    // The first row always gets its letter, and later rows only when their initial
                    // differs from the previous row's; e.g. ids "bj", "Bd", "sh" give B at 0,
                    // hidden at 1, and S at 2.
                    if (position == 0) {
                        setIndex(holder.tvSection, String.valueOf(ch));
                    } else {
                        // Compares with the previous city's initial; a null or empty previous id
                        // counts as a different initial.
                        String prevId = mCitys.get(position - 1).getId();
                        if (prevId == null || prevId.isEmpty() || ch != prevId.toUpperCase().charAt(0)) {
                            setIndex(holder.tvSection, String.valueOf(ch));
                        } else {
                            holder.tvSection.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.tvSection.setVisibility(View.GONE);
                }
            } else {
                holder.tvSection.setVisibility(View.GONE);
            }


            return convertView;
        } else {
            return convertView;
        }

    }

    static class ViewHolder {
        TextView tvName;
        TextView tvCityTown;
        TextView tvSection;
    }


    private void setIndex(TextView view, String text) {
        view.setVisibility(View.GONE);
        view.setText(text);
    }

    @Override
    public int getStartPositionOfSection(String section) {
        // Returns the first position for the given initial, or -1 when no id starts with it; the
        // key must be uppercase because only uppercase initials are stored.
        return indexMap.containsKey(section) ? indexMap.get(section) : -1;
    }
}
