package app.image2;

/**
 * An {@link InstanceProvider} which uses reflection to create a new instance of a given class for
 * each provided instance.
 */
public final class ReflectionProvider<T> implements InstanceProvider<T> {

  public final Class<? extends T> clazz;

  public ReflectionProvider(Class<? extends T> clazz) {
    this.clazz = clazz;
  }

  @Override
  public final T create() throws IllegalAccessException, InstantiationException {
    // Needs an accessible no-argument constructor. Class.newInstance also passes on any exception
    // that constructor throws, including checked ones.
    return clazz.newInstance();
  }

}
