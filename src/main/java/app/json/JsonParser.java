/*
 * Parses JSON text into nested Map and List containers with a token-driven state machine. parse
 * resets the lexer and parser state through setInput, then reads tokens via nextToken and switches
 * on the current state. statusStack records which container or pending object key is open, and
 * values holds those containers and keys in the same order. Containers come from the JsonSource
 * through objectOrEmpty and arrayOrEmpty. The token and status fields live on the instance and are
 * shared across calls, so every parse starts by resetting them.
 */
package app.json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.jose4j.json.internal.json_simple.parser.ParseException;

/**
 * Parser for JSON text. Objects and arrays are created through the given
 * {@link JsonSource}; default containers are used when it supplies none.
 */
public class JsonParser {
    private JsonLexer lexer = new JsonLexer(null);
    private JsonToken token = null;
    private int status = STATE_INIT;

  /**
   * STATE_PAIR_KEY means a key was read and its value is still awaited. STATE_FINISHED means a
   * whole top-level value is held and only end of input may follow. STATE_ERROR equals the -1 that
   * peekState reports for an empty stack.
   */
  private static final int STATE_ERROR = -1;
  private static final int STATE_INIT = 0;
  private static final int STATE_FINISHED = 1;
  private static final int STATE_IN_OBJECT = 2;
  private static final int STATE_IN_ARRAY = 3;
  private static final int STATE_PAIR_KEY = 4;

  /* Token types reported by the lexer */
  private static final int TOKEN_EOF = -1;
  private static final int TOKEN_VALUE = 0;
  private static final int TOKEN_BEGIN_OBJECT = 1;
  private static final int TOKEN_END_OBJECT = 2;
  private static final int TOKEN_BEGIN_ARRAY = 3;
  private static final int TOKEN_END_ARRAY = 4;
  private static final int TOKEN_COMMA = 5;
  private static final int TOKEN_COLON = 6;

  private LinkedList valueStack;


  /**
   * Called once for each array the input opens; a null source, or a null list from it, yields a
   * new JsonArray.
   */
  private List arrayOrEmpty(JsonSource js) {
    if (js == null) {
      return new JsonArray();
    }

    List list = js.getArray();
    if (list == null) {
        return new JsonArray();
    }
    return list;
  }

  /**
   * Same fallback for objects, yielding a new JsonObject.
   */
  private Map objectOrEmpty(JsonSource js) {
    if (js == null) {
      return new JsonObject();
    }

    Map map = js.getObject();
    if (map == null) {
        return new JsonObject();
    }
    return map;
  }

  /**
   * Maps a null from the lexer to an EOF token so the switch in parse always gets a token with a
   * type.
   */
  private void nextToken()throws IOException, ParseException {
    token = lexer.nextToken();
    if (token == null) {
        token = new JsonToken(TOKEN_EOF, null);
    }
  }


    /**
     * Reads the top state without removing it; an empty stack gives -1, which parse treats as an
     * error.
     */
    private int peekState(LinkedList stack){
      if(stack.size()==0){
            return -1;
        }
      Integer val=(Integer)stack.getFirst();
      return val.intValue();
    }

  public int getPosition() {
    return lexer.getPosition();
  }

  /**
     * Reads one JSON value from the reader and returns it.
     *
     * @throws IOException for non-syntax errors in the input.
     * @throws ParseException in case of invalid syntax in the input data.
     */
    public Object parse(Reader in, JsonSource js) throws IOException, ParseException {
        setInput(in);

    // Both stacks grow and shrink together: an open container pushes its state and itself, and a
    // pending key pushes STATE_PAIR_KEY and the key string.
    LinkedList statusStack = new LinkedList();
    LinkedList values = new LinkedList();
    do {
      nextToken();

      switch (status) {
      case STATE_ERROR:
          throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
      // Only a plain value or the start of an object or array may begin the input; anything else,
      // end of input included, is an error.
      case STATE_INIT:
          switch (token.type) {
            case TOKEN_VALUE:
              status = STATE_FINISHED;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(token.value);
              break;
            case TOKEN_BEGIN_OBJECT:
              status = STATE_IN_OBJECT;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(objectOrEmpty(js));
              break;
            case TOKEN_BEGIN_ARRAY:
              status = STATE_IN_ARRAY;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(arrayOrEmpty(js));
              break;
            default:
              status = STATE_ERROR;
            break;
          }
          break;
      case STATE_FINISHED:
          if (token.type != TOKEN_EOF) {
            throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
          }
          return values.removeFirst();
      case STATE_IN_OBJECT:
          switch (token.type) {
            case TOKEN_COMMA:
            break;
            case TOKEN_VALUE:
              // Inside an object a plain value must be a string key, which is kept on values above
              // the map until its value arrives.
              if (token.value instanceof String) {
                values.addFirst((String) token.value);
                status = STATE_PAIR_KEY;
                statusStack.addFirst(Integer.valueOf(status));
              } else {
                status = STATE_ERROR;
              }
              break;
            case TOKEN_END_OBJECT:
              // More than one entry on values means this object is nested, so it is popped and the
              // enclosing state resumes. Otherwise it is the outermost value and only end of input
              // may follow. For {"a":{}} the first close pops the inner map and the second
              // finishes.
              if (values.size() > 1) {
                statusStack.removeFirst();
                values.removeFirst();
                status = peekState(statusStack);
              } else status = STATE_FINISHED;
              break;
            default:
              status = STATE_ERROR;
          break;
          }
        break;
      case STATE_IN_ARRAY:
          switch (token.type) {
            case TOKEN_COMMA:
            break;
            case TOKEN_VALUE:
              ((List )values.getFirst()).add(token.value);
              break;
            case TOKEN_BEGIN_ARRAY:
              // The new array is attached to its parent before being pushed, so later tokens fill
              // it in place.
              List tempArray = arrayOrEmpty(js);
              ((List)values.getFirst()).add(tempArray);
              status = STATE_IN_ARRAY;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(tempArray);
              break;
            case TOKEN_END_ARRAY:
              // Same nesting test as for objects: [[1]] pops the inner array at its close and
              // finishes at the outer one.
              if (values.size() > 1) {
                statusStack.removeFirst();
                values.removeFirst();
                status = peekState(statusStack);
              } else status = STATE_FINISHED;
            break;
            case TOKEN_BEGIN_OBJECT:
              Map tempObj = objectOrEmpty(js);
              ((List )values.getFirst()).add(tempObj);
              status = STATE_IN_OBJECT;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(tempObj);
              break;
            default:
              status = STATE_ERROR;
          break;
          }
        break;
      // The colon is consumed with no state change. The value token pops the key and its state and
      // stores the value in the map beneath. A nested array or object is instead stored under the
      // key and pushed as the open container. Trace for {"a":[1]}: a is pushed, [ stores a list
      // under a and pushes it, 1 is added, ] resumes the object, and } finishes.
      case STATE_PAIR_KEY:
          switch (token.type) {
            case TOKEN_COLON:
            break;
            case TOKEN_VALUE:
              statusStack.removeFirst();
              String key=(String) values.removeFirst();
              ((Map )values.getFirst()).put(key,token.value);
              // Resumes STATE_IN_OBJECT, since keys are only pushed from that state.
              status = peekState(statusStack);
              break;
            case TOKEN_BEGIN_ARRAY:
              statusStack.removeFirst();
              String arrayKey=(String) values.removeFirst();
              Map arrayParent=(Map) values.getFirst();
              List tempArray=arrayOrEmpty(js);
              arrayParent.put(arrayKey,tempArray);
              status = STATE_IN_ARRAY;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(tempArray);
              break;
            case TOKEN_BEGIN_OBJECT:
              statusStack.removeFirst();
              String objectKey=(String) values.removeFirst();
              Map objectParent=(Map) values.getFirst();
              Map tempObj = objectOrEmpty(js);
              objectParent.put(objectKey,tempObj);
              status = STATE_IN_OBJECT;
              statusStack.addFirst(Integer.valueOf(status));
              values.addFirst(tempObj);
              break;
            default:
              status = STATE_ERROR;
          break;
          }
        break;
      }
      // One check after the switch turns each error state set above into a ParseException at the
      // lexer's position.
      if (status == STATE_ERROR) {
        throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
      }
    } while (token.type != TOKEN_EOF);

    // Reached when the loop meets end of input without having returned a value.
    throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
  }

  /**
   * Any IOException is rethrown as a ParseException with position -1 and the original exception
   * attached.
   */
  public Object parseString(String s, JsonSource js) throws ParseException {
    StringReader in = new StringReader(s);
    try {
      return parse(in, js);
    } catch (IOException ie) {
      throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, ie);
    }
  }

  /**
     * Resets the parser to the initial state without resetting the underlying reader.
     *
     */
    public void reset(){
      token=null;
    status=STATE_INIT;
    valueStack=null;
    }


     /**
     * Reset the parser to the initial state with the new reader.
      *
      * @param in   - The new reader.
     */
    public void setInput(Reader in){
        lexer.reset(in);
        reset();
    }

};
