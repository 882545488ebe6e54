package reporter;

/**
 * Supplies an updated value on demand; installed through ReporterCore.setRefresher.
 */
public interface RefreshCallback {
    /**
     * 获取所需要更新的值
     *
     * @return 可更新的值
     */
    String refresh();
}
