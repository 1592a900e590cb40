package com.renmeno.qa.accessobject.ejb;

import java.util.Hashtable;

/**
 * <p>
 * This class represent parameters which is to be delivered to method. Parameters
 * are contain classname and its object. And index is setted sequentially by calling setParam() metods.<br>
 * To access contains data, call getParam() method repeatedly. When every parameter
 * has been returned, initial the object with clear() code.
 * </p>
 */
public class Parameters {

    /**
     * Entries are keyed 0..size-1 in insertion order. queuePointer is a separate read cursor used
     * only by getParam.
     */
    int size;
    int queuePointer;
    Hashtable numberingTable;

    public Parameters() {
        clear();
    }

    public int getSize() {
        return size;
    }
    public void setParam(int data) {
            // Records the primitive class (int, not Integer), so findMethod matches primitive
            // parameters.
            this.put(Integer.TYPE, new Integer(data));
    }

    public void setParam(long data) {
            this.put(Long.TYPE, new Long(data));
    }

    public void setParam(float data) {
            this.put(Float.TYPE, new Float(data));
    }

    public void setParam(byte data) {
            this.put(Byte.TYPE, new Byte(data));
    }

    public void setParam(char data) {
            this.put(Character.TYPE, new Character(data));
    }

    public void setParam(short data) {
            this.put(Short.TYPE, new Short(data));
    }

    public void setParam(double data) {
            this.put(Double.TYPE, new Double(data));
    }

    public void setParam(boolean data) {
            this.put(Boolean.TYPE, new Boolean(data));
    }

    public void setParam(Object data) {
        if (data == null)
            throw new RuntimeException("Parameter is null.");
        // Records the runtime class. An Integer passed here, even an autoboxed one, matches only
        // an Integer parameter, not Object or int. null is refused because it has no class.
        this.put(data.getClass(), data);
    }

    public void setParam(String data){
        if (data == null)
            throw new RuntimeException("Parameter is null.");
        this.put(data.getClass(), data);
    }     

    /**
     * 다음 Parameter를 가져온다. 모든 파라미터를 가져왔으면 clear()메소드를 호출한다.
     */
    public ClassPair getParam() {

        // 테이블에서 큐의 위치에 있는 파라미터를 가져온다.
        ClassPair pair = (ClassPair) this.numberingTable.get(new Integer(queuePointer));

        // 읽을때마다 큐의 위치를 다음번호로 변경한다.
        this.queuePointer++;

        // Past the last entry this returns null, yet the cursor still advances. Only clear()
        // rewinds it.
        return pair;
    }

    /**
     * 모든 테이블을 배열로 바꾼다
     */
     public Object[] toArray() {
        // Reads by index and ignores the cursor, so it works at any point between getParam calls.
        Object[] array = new Object[size];
        for (int i=0; i<size;i++) {
            ClassPair pair = (ClassPair) this.numberingTable.get(new Integer(i));
            array[i] = pair.getPairObject();
        }
        return array;
      }

    /**
     * 테이블 내용을 지운다. 사이즈도 0이되도록 초기화한다.
     */
     public void clear() {
        this.numberingTable = new Hashtable();
        size = 0;
        queuePointer = 0;
    }

    /**
     * 테이블에 데이터를 추가한다
     */
    private void put(Class c, Object o) {
        // generate classPair
        ClassPair pair = new ClassPair();
        pair.setPair(c, o);
        
        // size is the next key, which keeps keys contiguous as toArray expects.
        this.numberingTable.put(new Integer(this.size), pair);
        size++;
    }

    /**
     * 일종의 구조체처럼 클래스와 오브젝트가 하나의 쌍을 이루게 하는 구조체 클래스
     */
     public class ClassPair {
        Object o;
        Class c;

        public void setPair(Class c,Object o) {
            this.c = c;
            this.o = o;
        }
        
        public Class getPairClass() {
            return c;
        }
        
        public Object getPairObject() {
            return o;
        }
        
        public String toString() {
            return c.getName() + ":" + o.toString();
        }
        
        public boolean equal(Class c) {
            // Prints every comparison to standard output.
            System.out.println(this.c.getName() + ":" + c.getName());
            // Compares by name only, so same-named classes from different class loaders count as
            // equal.
            return this.c.getName().equals(c.getName());
        }    

        public boolean equivalent(Class c) {
            if (this.equal(c)) {
                return true;
            }
            return false;
        } 
        
    }

}
