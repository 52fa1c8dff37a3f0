package widgets.list.paging.core.view.listener;

/**
 * Marks a screen whose list loads page by page.
 */
public interface PagingListener {
}
