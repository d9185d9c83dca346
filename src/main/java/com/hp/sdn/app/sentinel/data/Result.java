package com.hp.sdn.app.sentinel.data;

/**
 * Holds either a success value or a failure exception. map, flatMap, recover and flatRecover turn
 * exceptions thrown by f into failures instead of rethrowing them.
 */
public abstract class Result<T> {

  /**
   * Create a success result.
   */
  public final static <T> Result<T> success( T v ) {
    return new Success<T>(v);
  }

  /**
   * Create a failure result containing an exception.
   */
  public final static <T> Failure<T> failure( Exception e ) {
    return new Failure<T>(e);
  }
  
  /**
   * Failure that also carries the id of the item that failed, which getId() returns.
   */
  public final static <T> Failure<T> failure( T id, Exception e ) {
    return new Failure<T>(id, e);
  }

  /**
   * @return true iff {@code this} is a failure.
   */
  public abstract boolean isFailure();

  /**
   * @return true iff {@code this} is successful.
   */
  public abstract boolean isSuccess();

  /**
   * @return the success value, or throws if {@code this} is not a success.
   */
  public abstract T success();

  /**
   * @return the exception, or throw if {@code this} is not a failure.
   */
  public abstract Exception failure();
  
  /**
   * Success returns its own value here. Failure returns the id it was built with, or null.
   */
  public abstract T getId();


  /**
   * A private constructor limits subclasses to the nested Success and Failure.
   */
  private Result() {}

  /**
   * The same Failure object is returned; only its static type parameter changes.
   */
  @SuppressWarnings("unchecked")
  private <U> Result<U> castFailure( Result<T> result ) {
    if(result.isSuccess()) {
      throw new IllegalArgumentException("'result' parameter is not a Failure");
    }
    return (Result<U>) result;
  }
  
  /**
   * An exception from f yields a failure without an id. An existing failure passes through uncast
   * in value, and f is not called. A null from f gives Success(null).
   */
  public final <U> Result<U> map( Func1<T,U> f ) {
    if(this.isSuccess()) {
      try {
        return success(f.apply(this.success()));
      } catch(Exception e) {
        return Result.failure(e);
      }
    } else {
      return castFailure(this);
    }
  }
  
  /**
   * f decides success or failure itself, and its return value is passed on unchanged.
   */
  public final <U> Result<U> flatMap( Func1<T,Result<U>> f ) {
    if(this.isSuccess()) {
      try {
        return f.apply(this.success());
      } catch(Exception e) {
        return Result.failure(e);
      }
    } else {
      return castFailure(this);
    }
  }


  /**
   * If {@code this} is a {@link #isFailure() failure} result, then {@code recover}
   * recovers to a {@code success} result with a value provided by the recover function,
   * unless it throws.
   */
  public final Result<T> recover( Func1<Exception, T> f ) {
    if(isSuccess()) {
      return this;
    } else {
      try {
        return success(f.apply(failure()));
      } catch(Exception e) {
        return Result.failure(e);
      }
    }
  }
  
  /**
   * Like recover, but f may itself return a failure. Exceptions from f become a failure without an
   * id.
   */
  public final Result<T> flatRecover( Func1<Exception, Result<T>> f ) {
    if(isSuccess()) {
      return this;
    } else {
      try {
        return f.apply(failure());
      } catch(Exception e) {
        return Result.failure(e);
      }
    }
  }



  /**
   * A {@link Result Result<T>} implementation that represents a successful operation.
   */
  public static final class Success<T>
    extends Result<T> {
    private final T v;
    public Success( T v ) {
      this.v = v;
    }
    @Override
    public boolean isSuccess() { return true; }
    @Override
    public boolean isFailure() { return false; }
    @Override
    public T success() { return v; }
    @Override
    public Exception failure() {
      throw new RuntimeException("failure() on Success");
    }
    @Override
    public String toString() {
      return "Success["+this.v+"]";
    }
    @Override
    public T getId() {
    	return v;
    }
  }


  /**
   * A {@link Result Result<T>} implementation that represents a failed operation.
   */
  public static final class Failure<T>
    extends Result<T> {
    private final Exception e;
    
    private final T id;

    /**
     * id stays null for failures built without one.
     */
    public Failure( Exception e ) {
      this.e = e;
      this.id = null;
    }
    
    public Failure( T id, Exception e ) {
        this.e = e;
        this.id = id;
      }

    @Override
    public boolean isSuccess() { return false; }
    @Override
    public boolean isFailure() { return true; }
    @Override
    public T success() {
      throw new RuntimeException("success() on Failure");
    }
    
    @Override
    public T getId() {
    	return id;
    }
    @Override
    public Exception failure() {
      return e;
    }
    @Override
    public String toString() {
      return "Failure["+this.e+"]";
    }
  }

}
