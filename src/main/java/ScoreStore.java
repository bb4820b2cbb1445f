/*
 * Keeps integer scores in an MIDP record store, one big-endian int per record, with index i at
 * record ID i+1 because record IDs start at 1. The constructor opens the store, initRecords adds
 * zeroed records only when it is empty, and writeScore later replaces one record in place. Every
 * failure is swallowed, so a failed read returns 0.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ScoreStore {
	RecordStore store=null;
	String recordName="GAMESCORE";
	public ScoreStore(){
		openStore();
	}
	public void openStore(){
		try{
			store=RecordStore.openRecordStore(recordName,true);
		} catch(Exception e){}
	}
	public void initRecords(int size){
		try{
			if(store.getNumRecords()==0){
				clearScores(size);
			}
		} catch(Exception e){}
	}
	public void clearScores(int size){
		int[] score=new int[size];
		for(int i=0;i<score.length;i++){
			score[i]=0;
		}
		writeScores(score);
	}
	public void writeScores(int[] scores){
		try{
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream os=new DataOutputStream(bos);
			// Each int becomes its own record, and bos.reset empties the buffer so every record
			// holds exactly 4 bytes.
			for(int i=0;i<scores.length;i++){
				os.writeInt(scores[i]);
				os.flush();
				byte[] buf=bos.toByteArray();
				store.addRecord(buf,0,buf.length);
				bos.reset();
			}
			bos.close();
			os.close();
		} catch(Exception e){}
	}
	public int readScore(int recordID){
		int ret=0;
		try{
			// Only the first 4 bytes of this buffer are used.
			byte[] inputRecord=new byte[50];
			ByteArrayInputStream bis=new ByteArrayInputStream(inputRecord);
			DataInputStream is=new DataInputStream(bis);
			store.getRecord(recordID+1,inputRecord, 0);
			ret=is.readInt();
			bis.reset();
			bis.close();
			is.close();
		} catch(Exception e){}
		return ret;
	}
	public void writeScore(int data,int recordID){
		try{
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream os=new DataOutputStream(bos);
			os.writeInt(data);
			os.flush();
			byte[] buf=bos.toByteArray();
			store.setRecord(recordID+1,buf,0,buf.length);
			bos.reset();
			bos.close();
			os.close();
		} catch(Exception e){}
	}
}
