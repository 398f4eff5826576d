/*
 * An empty Dagger module that MineComponent2 lists; it declares no providers.
 */
package app.mine.di

import dagger.Module

@Module
class MineModule
