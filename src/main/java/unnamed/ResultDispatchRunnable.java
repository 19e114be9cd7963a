package unnamed;

class ResultDispatchRunnable implements Runnable
{
  final ListLoader owner;
  final int i;
  final int j;

 ResultDispatchRunnable(final ListLoader owner, int i, int j)
  {
    this.owner = owner;
    this.i = i;
    this.j = j;
  }

  @Override
public void run()
  {
    // Reads owner.loadState.data when run, not when constructed.
    owner.dispatchResult(owner.loadState.data, null, this.i, this.j);
  }
}
