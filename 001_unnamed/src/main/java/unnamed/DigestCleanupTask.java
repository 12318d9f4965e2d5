/*
 * Runnable that runs DigestQueries' excess-item delete on the DAO's database when writable,
 * logging any exception.
 */
package unnamed;

class DigestCleanupTask implements Runnable {
	final DigestDao dao;

	DigestCleanupTask(DigestDao dao1) {
		dao = dao1;
	}

	@Override
	public void run() {
		String q = DigestQueries.deleteExcessItems();

		try{
			if(dao.isWritable(dao.database)){
				dao.database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
}
