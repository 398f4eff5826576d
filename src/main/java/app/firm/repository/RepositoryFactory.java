package app.firm.repository;

/**
 * DataSource 依赖提供类
 */
public final class RepositoryFactory implements javax.inject.Provider<FirmService> {

  /**
   * Returns a new service whose repository stays null until setRepository runs.
   */
  public static FirmService create() {
    return new FirmService();
  }

  @Override
  public FirmService get() {
    return create();
  }
}
