package app.firm.repository;

import app.firm.repository.source.DrugRepository;

public final class RepositoryInjector {
  public static void setRepository(FirmService service, DrugRepository repository) {
    // Assigns the repository directly, with no null check or copy.
    service.mRepository = repository;
  }
}
