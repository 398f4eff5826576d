package app.firm.datasource;

/**
 * DataSource 依赖提供类
 */
public final class FirmDataSourceFactory implements h.a.a {

  /**
   * Returns a new service whose repository is null until setConfig runs.
   */
  public static DoctorService create() {
    return new DoctorService();
  }
}
