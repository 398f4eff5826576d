/*
 * Sets the repository field of an existing UserService to the given MineRepository.
 */
package app.mine.service;

import app.mine.repository.MineRepository;

public final class UserServiceFieldInjector {
    public static void injectRepository(UserService instance, MineRepository repository) {
        instance.repository = repository;
    }
}
