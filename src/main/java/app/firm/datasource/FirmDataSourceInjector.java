/*
 * Gives a DoctorService its DoctorRepository by assigning mRepository directly, with no null
 * check.
 */
package app.firm.datasource;

import app.client.repository.DoctorRepository;

public final class FirmDataSourceInjector {

  public static void setRepository(DoctorService service, DoctorRepository repository) {
    service.mRepository = repository;
  }
}
