package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for StickyListHeaders 1.x with this app's load-more listener (no registry serves it): a
 * ListView showing a header above the first item of each header id (headers scroll, they do not
 * stick), reporting header taps, and calling the load-more listener once per list length when the
 * end of the list comes into view.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }

    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }

    private OnHeaderClickListener headerClickListener;
    private OnLoadingMoreLinstener loadingMoreListener;
    private int loadedMoreAtCount = -1;

    /**
     * Only the constructor used for XML inflation exists here; the library's list view can also be
     * built from a context alone.
     */
    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This scroll listener drives load-more. The library keeps its own scroll handling when
        // the app sets a listener; here a later setOnScrollListener call replaces this one.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int itemCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                if (loadingMoreListener != null && firstVisibleItem + visibleItemCount >= totalItemCount
                        && itemCount > 0 && itemCount != loadedMoreAtCount) {
                    loadedMoreAtCount = itemCount;
                    loadingMoreListener.OnLoadingMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loadedMoreAtCount = -1;
        if (adapter instanceof StickyListHeadersAdapter) {
            adapter = new SectionAdapter((StickyListHeadersAdapter) adapter);
        }
        super.setAdapter(adapter);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        loadingMoreListener = listener;
    }

    /** A row: the header (first item of a section only) above the item. */
    private static final class SectionView extends LinearLayout {
        View header;
        View item;

        SectionView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    /** The app's adapter with each item put in a SectionView. */
    private final class SectionAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter inner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SectionView section = convertView instanceof SectionView
                    ? (SectionView) convertView : new SectionView(parent.getContext());
            section.removeAllViews();
            if (position == 0 || inner.getHeaderId(position) != inner.getHeaderId(position - 1)) {
                final long headerId = inner.getHeaderId(position);
                final View header = inner.getHeaderView(position, section.header, parent);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerClickListener != null) {
                            // Always false here, because headers scroll with their rows; the
                            // library passes true when the pinned header at the top is tapped.
                            headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
                                    headerId, false);
                        }
                    }
                });
                section.header = header;
                section.addView(header);
            }
            section.item = inner.getView(position, section.item, parent);
            section.addView(section.item);
            return section;
        }
    }
}
