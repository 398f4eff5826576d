package app.firm.datasource;

/**
 * DataSource 依赖提供类
 */
public final class FirmDataSourceFactory implements javax.inject.Provider<DoctorService> {

  /**
   * Returns a new service whose repository is null until setRepository runs.
   */
  public static DoctorService create() {
    return new DoctorService();
  }

  @Override
  public DoctorService get() {
    return create();
  }
}
