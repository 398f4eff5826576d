package app.firm.repository;

import app.firm.repository.source.DrugRepository;

public final class RepositoryInjector {
  public static void setSource(FirmService service, DrugRepository dataSource) {
    // Assigns the data source directly, with no null check or copy.
    service.mRepository = dataSource;
  }
}
