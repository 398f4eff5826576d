/*
 * Sets the repository field of an existing HomeModel to the given HomeRepository.
 */
package app.di.data;

import app.data.repository.HomeRepository;

public final class DataFieldInjector {
    public static void injectRepository(HomeModel instance, HomeRepository repository) {
        instance.repository = repository;
    }
}
